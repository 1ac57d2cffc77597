/*
 * Holds the edges of a solid box and computes its volume and surface area once, at construction.
 * It shows them in an inflated layout where each result is a button. The two results are kept both
 * as named fields and in an array whose order matches the button indices used in getView. Copies
 * are rebuilt from the stored edges, so the derived values are computed again.
 */
package com.zallario.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class CuboidResult extends ButtonGridAdapter {
    public CuboidResult duplicate() {
        return new CuboidResult(host, length, width, height);
    }

    CalculatorActivity host;
    private double length, width, height;

    Complex volume;
    Complex surfaceArea;
    private Complex[] values;

    public CuboidResult(CalculatorActivity host, double length, double width, double height) {
        this.host = host;

        this.length = length;
        this.width = width;
        this.height = height;

        // For a = 2, b = 3 and c = 4 the volume is 24, and the surface area is 2·6 + 2·12 + 2·8 =
        // 52.
        volume = new Complex(length * width * height, 1L, 0.0, 1L);
        surfaceArea = new Complex(2.0 * length * width + 2.0 * width * height + 2.0 * height * length, 1L, 0.0, 1L);

        values = new Complex[2];
        values[0] = volume;
        values[1] = surfaceArea;
    }

    @Override
    public int getLayoutId() {
        return R.layout.box1_result;
    }

    @Override
    public View getView(Context context, View view, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // A view that is passed in is reused as it is; only a null view is inflated, and it is
        // inflated with no parent.
        if(view == null) {
            view = inflater.inflate(R.layout.box1_result, null);
        }

        ((ImageView) view.findViewById(R.id.image)).setImageResource(R.drawable.box1);

        ((TextView) view.findViewById(R.id.a)).setText("a = " + Double.toString(length));
        ((TextView) view.findViewById(R.id.b)).setText("b = " + Double.toString(width));
        ((TextView) view.findViewById(R.id.c)).setText("c = " + Double.toString(height));

        Button volumeButton = view.findViewById(R.id.volume);
        bindButton(volumeButton, 0);
        volumeButton.setText(NumberFormatter.format(volume));

        Button surfaceAreaButton = view.findViewById(R.id.surface_area);
        bindButton(surfaceAreaButton, 1);
        surfaceAreaButton.setText(NumberFormatter.format(surfaceArea));

        return view;
    }

    @Override
    protected Complex[] createOperations() {
        // Returns the same array on every call, not a fresh one.
        return values;
    }

    @Override
    public ButtonGridAdapter copy() {
        return duplicate();
    }
}
