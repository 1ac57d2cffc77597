/*
 * Computes a solid sphere's volume and surface area from its radius when it is built, and shows
 * them on a card as two tappable buttons, with the radius as text. values holds the volume at
 * index 0 and the area at index 1, the same indices getView passes to bindButton.
 */
package com.zallario.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class SolidSphereResult extends ButtonGridAdapter {
    private double radius;
    private double volume;
    private double surfaceArea;
    private Complex[] values;

    public SolidSphereResult(double radius){
        this.radius = radius;
        // Volume is 4/3*pi*r^3 and area is 4*pi*r^2; r = 1 gives about 4.18879 and 12.56637. A
        // negative r gives a negative volume but a positive area.
        this.volume = (4.*Math.PI/3.)*radius*radius*radius;
        this.surfaceArea = 4.*Math.PI*radius*radius;
        values = new Complex[2];
        values[0] = new Complex( volume, 1L, 0.0, 1L);
        values[1] = new Complex( surfaceArea, 1L, 0.0, 1L);
    }

    @Override
    public int getLayoutId() {
        return R.layout.solid_sphere_result;
    }

    @Override
    public View getView(Context context, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view;
        if (convertView == null) {

            view = mInflater.inflate(R.layout.solid_sphere_result, null);
        }
        else{
            view = convertView;
        }
        ImageView image = (ImageView)view.findViewById(R.id.image);
        image.setImageResource(R.drawable.sphere_radii);
        ((TextView)view.findViewById(R.id.r)).setText("r = "+Double.toString(radius));
        Button button0 = (Button)view.findViewById(R.id.volume);
        bindButton(button0, 0);
        // Buttons show the raw Double.toString form rather than NumberFormatter output.
        button0.setText(Double.toString(volume));
        Button button1 = (Button)view.findViewById(R.id.outer_surface_area);
        bindButton(button1, 1);
        button1.setText(Double.toString(surfaceArea));


        return view;
    }

    public SolidSphereResult duplicate() {
        return new SolidSphereResult(radius);
    }

    @Override
    protected Complex[] createOperations() {
        // Returns the internal array itself, not a copy.
        return values;
    }


    @Override
    public ButtonGridAdapter copy() {
        return duplicate();
    }
}
