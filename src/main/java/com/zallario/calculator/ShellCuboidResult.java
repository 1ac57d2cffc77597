/*
 * Models a box of edges a, b and c around a closed cavity, with each edge reduced by twice its own
 * wall thickness. The constructor derives the solid and cavity volumes once, along with inner and
 * outer surface areas over all six faces. It keeps these values in named fields for display and in
 * an array whose order matches the button indices in getView. duplicate rebuilds an equal object
 * from the six stored dimensions.
 */
package com.zallario.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ShellCuboidResult extends ButtonGridAdapter {
    public ShellCuboidResult duplicate() { return new ShellCuboidResult(host, length, width, height, wallA, wallB, wallC); }
    CalculatorActivity host;

    private double length, width, height, wallA, wallB, wallC;

    Complex cavityVolume;
    Complex solidVolume;
    Complex innerSurfaceArea;
    Complex outerSurfaceArea;
    private Complex[] values;

    public ShellCuboidResult(CalculatorActivity host, double length, double width, double height, double wallA, double wallB, double wallC) {
        this.host = host;

        this.length = length;
        this.width = width;
        this.height = height;
        this.wallA = wallA;
        this.wallB = wallB;
        this.wallC = wallC;

        // Walls come off both ends of each edge. With a = 10, b = 8, c = 6 and every wall 1, the
        // inner box is 8 by 6 by 4.
        double lengthTrimmed = length - 2.0 * wallA;
        double heightTrimmed = height - 2.0 * wallC;
        double widthTrimmed = width - 2.0 * wallB;

        double cavity = lengthTrimmed * widthTrimmed * heightTrimmed;
        // In that example the cavity is 192, and the solid is 480 − 192 = 288.
        double solid = length * width* height - cavity;

        cavityVolume = new Complex(cavity, 1L, 0.0, 1L);
        solidVolume = new Complex(solid, 1L, 0.0, 1L);
        // Both areas include all six faces. In the example the inner area is 2·48 + 2·24 + 2·32 =
        // 208 and the outer area is 2·80 + 2·48 + 2·60 = 376.
        innerSurfaceArea = new Complex(2.0 * lengthTrimmed * widthTrimmed + 2.0 * widthTrimmed * heightTrimmed + 2.0 * heightTrimmed * lengthTrimmed, 1L, 0.0, 1L);
        outerSurfaceArea = new Complex(2.0 * length * width + 2.0 * width * height + 2.0 * height * length, 1L, 0.0, 1L);

        // The position in this array is the index passed to bindButton in getView: 0 is solid, 1
        // is cavity, 2 is inner area and 3 is outer area.
        values = new Complex[4];
        values[0] = solidVolume;
        values[1] = cavityVolume;
        values[2] = innerSurfaceArea;
        values[3] = outerSurfaceArea;
    }

    @Override
    public int getLayoutId() {
        return R.layout.box3_result;
    }

    @Override
    public View getView(Context context, View view, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Only a missing view is inflated. A view that is passed in is refilled, so it must come
        // from the same layout and contain all these ids.
        if(view == null) {
            view = inflater.inflate(R.layout.box3_result, null);
        }

        ((ImageView) view.findViewById(R.id.image)).setImageResource(R.drawable.box3);

        ((TextView) view.findViewById(R.id.a)).setText("a = " + Double.toString(length));
        ((TextView) view.findViewById(R.id.b)).setText("b = " + Double.toString(width));
        ((TextView) view.findViewById(R.id.c)).setText("c = " + Double.toString(height));
        ((TextView) view.findViewById(R.id.wa)).setText("wa = " + Double.toString(wallA));
        ((TextView) view.findViewById(R.id.wb)).setText("wb = " + Double.toString(wallB));
        ((TextView) view.findViewById(R.id.wc)).setText("wc = " + Double.toString(wallC));

        Button solidVolumeButton = view.findViewById(R.id.solid_volume);
        bindButton(solidVolumeButton, 0);
        solidVolumeButton.setText(NumberFormatter.format(solidVolume));

        Button cavityVolumeButton = view.findViewById(R.id.cavity_volume);
        bindButton(cavityVolumeButton, 1);
        cavityVolumeButton.setText(NumberFormatter.format(cavityVolume));

        Button innerSurfaceAreaButton = view.findViewById(R.id.inner_surface_area);
        bindButton(innerSurfaceAreaButton, 2);
        innerSurfaceAreaButton.setText(NumberFormatter.format(innerSurfaceArea));

        Button outerSurfaceAreaButton = view.findViewById(R.id.outer_surface_area);
        bindButton(outerSurfaceAreaButton, 3);
        outerSurfaceAreaButton.setText(NumberFormatter.format(outerSurfaceArea));

        return view;
    }

    @Override
    protected Complex[] createOperations() {
        return values;
    }

    @Override
    public ButtonGridAdapter copy() {
        return duplicate();
    }
}
