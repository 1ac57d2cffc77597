/*
 * Computes the volumes and surface areas of a cylinder of radius r and length L with a cavity
 * inset by one wall thickness w on every side. The constructor computes all six results and wraps
 * them into the values array in fixed order. getView shows the inputs and binds one button to each
 * slot.
 */
package com.zallario.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class CylinderCavityRWResult extends ButtonGridAdapter {
    private double radius, length, wall;
    private double cavityVolume, solidVolume;
    private double innerTotalArea;
    private double outerTotalArea;
    private double innerCurvedArea;
    private double outerCurvedArea;

    private Complex[] values;


    public CylinderCavityRWResult(double radius, double wall, double length) {
        this.radius = radius;
        this.length = length;
        this.wall = wall;
        // One thickness w shrinks both the radius and the length, the length at both ends. Example
        // r = 2, w = 0.5, L = 4: innerRadius = 1.5, innerLength = 3, cavity = 6.75π ≈ 21.21, solid
        // = 16π − 6.75π = 9.25π ≈ 29.06. Nothing checks w < r or 2w < L; outside that range the
        // inner quantities reach zero or below.
        double innerLength = length - 2 * wall;
        double innerRadius = radius - wall;
        cavityVolume = Math.PI * innerRadius * innerRadius * innerLength;
        solidVolume = Math.PI * radius * radius * length - cavityVolume;
        innerTotalArea = 2.0 * Math.PI * innerRadius * innerLength + Math.PI * innerRadius * innerRadius * 2.0;
        outerTotalArea = 2.0 * Math.PI * radius * length + Math.PI * radius * radius * 2.0;
        innerCurvedArea = innerLength * (2.0 * Math.PI * innerRadius);
        outerCurvedArea = 2.0 * Math.PI * radius * length;

        // Same slot order as the other cavity results; the bindButton indices in getView refer to
        // these positions.
        values = new Complex[6];
        values[0] = new Complex(solidVolume, 1, 0, 1);
        values[1] = new Complex(cavityVolume, 1, 0, 1);
        values[2] = new Complex(outerCurvedArea, 1, 0, 1);
        values[3] = new Complex(innerCurvedArea, 1, 0, 1);
        values[4] = new Complex(outerTotalArea, 1, 0, 1);
        values[5] = new Complex(innerTotalArea, 1, 0, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cylinder_cavity_3inputs;
    }

    @Override
    public View getView(Context context, View reusableView, ViewGroup parentView) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (reusableView == null)
            reusableView = inflater.inflate(R.layout.cylinder_cavity_3inputs, null);
        // The image is set on every bind, reused views included, rather than left to the layout.
        ImageView imageView = (ImageView)reusableView.findViewById(R.id.image);
        imageView.setImageResource(R.drawable.hollow_cylinder);
        TextView paramR = (TextView)reusableView.findViewById(R.id.r);
        paramR.setText("r = " + Double.toString(radius));
        TextView paramW = (TextView)reusableView.findViewById(R.id.w);
        paramW.setText("w = " + Double.toString(wall));
        TextView paramL = (TextView)reusableView.findViewById(R.id.L);
        paramL.setText("L = " + Double.toString(length));
        Button solidVolumeButton = (Button) reusableView.findViewById(R.id.solid_volume);
        bindButton(solidVolumeButton, 0);
        solidVolumeButton.setText(Double.toString(solidVolume));
        Button cavityVolumeButton = (Button) reusableView.findViewById(R.id.cavity_volume);
        bindButton(cavityVolumeButton, 1);
        cavityVolumeButton.setText(Double.toString(cavityVolume));
        Button outerCurvedAreaButton = (Button) reusableView.findViewById(R.id.outer_curved_surface_area);
        bindButton(outerCurvedAreaButton, 2);
        outerCurvedAreaButton.setText(Double.toString(outerCurvedArea));
        Button innerCurvedAreaButton = (Button) reusableView.findViewById(R.id.inner_curved_surface_area);
        bindButton(innerCurvedAreaButton, 3);
        innerCurvedAreaButton.setText(Double.toString(innerCurvedArea));
        Button outerTotalAreaButton = (Button) reusableView.findViewById(R.id.outer_total_surface_area);
        bindButton(outerTotalAreaButton, 4);
        outerTotalAreaButton.setText(Double.toString(outerTotalArea));
        Button innerTotalAreaButton = (Button) reusableView.findViewById(R.id.inner_total_surface_area);
        bindButton(innerTotalAreaButton, 5);
        innerTotalAreaButton.setText(Double.toString(innerTotalArea));
        return reusableView;
    }


    /**
     * Rebuilds from r, w and L so all derived values are recomputed.
     */
    public CylinderCavityRWResult copyCavity() {
        return new CylinderCavityRWResult(radius, wall, length);
    }

    @Override
    protected Complex[] createOperations() {
        return values;
    }

    @Override
    public ButtonGridAdapter copy() {
        return copyCavity();
    }
}
