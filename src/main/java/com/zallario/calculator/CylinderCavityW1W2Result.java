/*
 * Computes the volumes and surface areas of a cylinder of radius r and length L. Its cavity is
 * inset by a side wall w1 and by an end wall w2 at both ends. The constructor derives all six
 * results once and stores them in the values array. getView shows the four inputs and binds one
 * button per array slot.
 */
package com.zallario.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class CylinderCavityW1W2Result extends ButtonGridAdapter {
    private double radius, length, wall1, wall2;
    private double cavityVolume, solidVolume;
    private double innerTotalArea;
    private double outerTotalArea;
    private double innerCurvedArea;
    private double outerCurvedArea;

    private Complex[] values;


    public CylinderCavityW1W2Result(double radius, double wall1, double wall2, double length) {
        this.radius = radius;
        this.length = length;
        this.wall1 = wall1;
        this.wall2 = wall2;
        // w2 is taken off L twice and w1 off r once. Example r = 2, w1 = 0.5, w2 = 1, L = 4:
        // innerRadius = 1.5, innerLength = 2, cavity = 4.5π ≈ 14.14, solid = 16π − 4.5π = 11.5π ≈
        // 36.13, inner total = 6π + 4.5π = 10.5π. Nothing checks w1 < r or 2·w2 < L.
        double innerLength = length - 2.0 * wall2;
        double innerRadius = radius - wall1;
        cavityVolume = Math.PI * innerRadius * innerRadius * innerLength;
        solidVolume = Math.PI * radius * radius * length - cavityVolume;
        innerTotalArea = 2.0 * Math.PI * innerRadius * innerLength + Math.PI * innerRadius * innerRadius * 2.0;
        outerTotalArea = 2.0 * Math.PI * radius * length + Math.PI * radius * radius * 2.0;
        innerCurvedArea = innerLength * (2.0 * Math.PI * innerRadius);
        outerCurvedArea = 2.0 * Math.PI * radius * length;

        // Slot indices 0 to 5 must match the bindButton calls in getView.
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
        return R.layout.cylinder_cavity_4inputs;
    }

    @Override
    public View getView(Context context, View reusableView, ViewGroup parentView) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (reusableView == null)
            reusableView = inflater.inflate(R.layout.cylinder_cavity_4inputs, null);
        // This layout is shared with CylinderCavityR1R2Result, so the picture is set here. The w1
        // and w2 views show the two wall thicknesses under their own names.
        ImageView imageView = (ImageView)reusableView.findViewById(R.id.image);
        imageView.setImageResource(R.drawable.hollow_cylinder2);
        TextView paramR = (TextView)reusableView.findViewById(R.id.r);
        paramR.setText("r = " + Double.toString(radius));
        TextView paramW1 = (TextView)reusableView.findViewById(R.id.w1);
        paramW1.setText("w1 = " + Double.toString(wall1));
        TextView paramW2 = (TextView)reusableView.findViewById(R.id.w2);
        paramW2.setText("w2 = " + Double.toString(wall2));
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
     * Rebuilds from r, w1, w2 and L so all derived values are recomputed.
     */
    public CylinderCavityW1W2Result copyCavity() {
        return new CylinderCavityW1W2Result(radius, wall1, wall2, length);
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
