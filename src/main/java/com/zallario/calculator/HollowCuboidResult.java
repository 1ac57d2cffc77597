/*
 * Models a box of edges a, b and c with a cavity running through its full width b. Twice wa is
 * taken from a and twice wc is taken from c. The constructor derives the cavity and solid volumes
 * and the inner and outer surface areas once. It stores them in fields and in an array whose order
 * matches the button indices in getView. duplicate rebuilds an equal object from the five stored
 * dimensions.
 */
package com.zallario.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class HollowCuboidResult extends ButtonGridAdapter {
    public HollowCuboidResult duplicate() { return new HollowCuboidResult(host, length, width, height, wallA, wallC); }
    CalculatorActivity host;

    private double length, width, height, wallA, wallC;

    Complex cavityVolume;
    Complex solidVolume;
    Complex innerSurfaceArea;
    Complex outerSurfaceArea;
    private Complex[] values;

    public HollowCuboidResult(CalculatorActivity host, double length, double width, double height, double wallA, double wallC) {
        this.host = host;

        this.length = length;
        this.width = width;
        this.height = height;
        this.wallA = wallA;
        this.wallC = wallC;

        // Each wall is removed from both sides, hence the factor 2; the width is not trimmed. With
        // a = 10 and wa = 1 the inner length is 8.
        double lengthTrimmed = length - 2.0 * wallA;
        double heightTrimmed = height - 2.0 * wallC;

        double cavity = lengthTrimmed * width * heightTrimmed;
        // Example with a = 10, b = 5, c = 6 and wa = wc = 1: the cavity is 8·5·4 = 160, and the
        // solid is 300 − 160 = 140.
        double solid = length * width * height - cavity;

        cavityVolume = new Complex(cavity, 1L, 0.0, 1L);
        solidVolume = new Complex(solid, 1L, 0.0, 1L);
        // Both areas count only the four faces lying along b, with no a-by-c faces added. In the
        // example above the inner area is 2·8·5 + 2·5·4 = 120 and the outer area is 2·10·5 + 2·5·6
        // = 160.
        innerSurfaceArea = new Complex(2.0 * lengthTrimmed * width + 2.0 * width * heightTrimmed, 1L, 0.0, 1L);
        outerSurfaceArea = new Complex(2.0 * length * width + 2.0 * width * height, 1L, 0.0, 1L);

        // The order here sets each button's index: 0 is solid, 1 is cavity, 2 is inner area and 3
        // is outer area.
        values = new Complex[4];
        values[0] = solidVolume;
        values[1] = cavityVolume;
        values[2] = innerSurfaceArea;
        values[3] = outerSurfaceArea;
    }

    @Override
    public int getLayoutId() {
        return R.layout.box2_result;
    }

    @Override
    public View getView(Context context, View view, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);

        if(view == null) {
            view = inflater.inflate(R.layout.box2_result, null);
        }

        ((ImageView) view.findViewById(R.id.image)).setImageResource(R.drawable.box2);

        ((TextView) view.findViewById(R.id.a)).setText("a = " + Double.toString(length));
        ((TextView) view.findViewById(R.id.b)).setText("b = " + Double.toString(width));
        ((TextView) view.findViewById(R.id.c)).setText("c = " + Double.toString(height));
        ((TextView) view.findViewById(R.id.wa)).setText("wa = " + Double.toString(wallA));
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
