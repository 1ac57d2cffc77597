/*
 * Computes the volumes and surface areas of a cylinder of radius r2 and length L that holds a
 * coaxial cavity of radius r1. The cavity is shortened by the wall w at each end. All six results
 * are computed once in the constructor and wrapped into the values array. getView writes their
 * Double.toString text onto buttons bound to the matching array slot.
 */
package com.zallario.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class CylinderCavityR1R2Result extends ButtonGridAdapter {
    private double radius1, length, radius2, wall;
    private double cavityVolume, solidVolume;
    private double innerTotalArea;
    private double outerTotalArea;
    private double innerCurvedArea;
    private double outerCurvedArea;

    private Complex[] values;


    public CylinderCavityR1R2Result(double radius1, double radius2, double wall, double length) {
        this.radius1 = radius1;
        this.length = length;
        this.radius2 = radius2;
        this.wall = wall;
        // The wall shortens only the cavity length, while the cavity radius is r1 itself. Example
        // r1 = 1, r2 = 2, w = 0.5, L = 4: innerLength = 3, cavity = 3π ≈ 9.42, solid = 16π − 3π =
        // 13π ≈ 40.84, inner total = 6π + 2π = 8π, outer total = 16π + 8π = 24π. Nothing checks 2w
        // < L or r1 < r2; outside those ranges the cavity or solid volume comes out zero or
        // negative.
        double innerLength = length - 2.0 * wall;
        cavityVolume = Math.PI * radius1 * radius1 * innerLength;
        solidVolume = Math.PI * radius2 * radius2 * length - cavityVolume;
        innerTotalArea = 2.0 * Math.PI * radius1 * innerLength + Math.PI * radius1 * radius1 * 2.0;
        outerTotalArea = 2.0 * Math.PI * radius2 * length + Math.PI * radius2 * radius2 * 2.0;
        innerCurvedArea = innerLength * (2.0 * Math.PI * radius1);
        outerCurvedArea = 2.0 * Math.PI * radius2 * length;

        // Slot order is 0 solid, 1 cavity, 2 outer curved, 3 inner curved, 4 outer total, 5 inner
        // total. getView binds buttons by these indices.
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
        // The 4-input layout is also inflated by CylinderCavityW1W2Result with a different
        // picture, so the image is set on every bind. The views with ids w1 and w2 carry r2 and w
        // here.
        ImageView imageView = (ImageView)reusableView.findViewById(R.id.image);
        imageView.setImageResource(R.drawable.hollow_cylinder3);
        TextView paramR = (TextView)reusableView.findViewById(R.id.r);
        paramR.setText("r1 = " + Double.toString(radius1));
        TextView paramW1 = (TextView)reusableView.findViewById(R.id.w1);
        paramW1.setText("r2 = " + Double.toString(radius2));
        TextView paramW2 = (TextView)reusableView.findViewById(R.id.w2);
        paramW2.setText("w = " + Double.toString(wall));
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
     * Rebuilds from the four inputs in constructor order r1, r2, w, L, so every derived value is
     * recomputed.
     */
    public CylinderCavityR1R2Result copyCavity() {
        return new CylinderCavityR1R2Result(radius1, radius2, wall, length);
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
