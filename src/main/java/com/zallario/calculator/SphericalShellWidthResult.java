/*
 * Models a hollow sphere from its outer radius and a shell width measured inward. When it is
 * built, it computes the total, cavity and shell volumes and the inner and outer surface areas.
 * The five values are stored and bound to buttons 0 to 4 in that order. getView fills the shared
 * sphere_cavity layout and shows r and w as text, and copy builds a new result from the stored
 * inputs.
 */
package com.zallario.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class SphericalShellWidthResult extends ButtonGridAdapter {
    private double radius;
    private double width;
    private double shellVolume;
    private double cavityVolume;
    private double totalVolume;
    private double innerSurfaceArea;
    private double outerSurfaceArea;
    private Complex[] values;

    public SphericalShellWidthResult(double radius, double width){
        this.radius = radius;
        this.width = width;
        // The inner radius is r - w. Example: r = 2 and w = 1 give an inner radius of 1, a total
        // volume of about 33.51, a cavity of about 4.19 and a shell of about 29.32. If w exceeds
        // r, the inner radius is negative, so the cube makes the cavity volume negative while both
        // areas stay positive.
        double innerRadius = radius - width;
        this.totalVolume = (4.*Math.PI/3)*radius*radius*radius;
        this.outerSurfaceArea = 4.*Math.PI*radius*radius;
        this.innerSurfaceArea = 4.*Math.PI*innerRadius*innerRadius;
        // The factors are in a different order, but this is still 4/3*pi times the cube of the
        // inner radius.
        this.cavityVolume = innerRadius*(4.*Math.PI/3)*innerRadius*innerRadius;
        this.shellVolume = totalVolume - cavityVolume;
        // Same order as the cavity variant: total, cavity, shell, inner area, outer area.
        values = new Complex[5];
        values[0] = new Complex( totalVolume, 1L, 0.0, 1L);
        values[1] = new Complex( cavityVolume, 1L, 0.0, 1L);
        values[2] = new Complex( shellVolume, 1L, 0.0, 1L);
        values[3] = new Complex( innerSurfaceArea, 1L, 0.0, 1L);
        values[4] = new Complex( outerSurfaceArea, 1L, 0.0, 1L);
    }

    @Override
    public int getLayoutId() {
        // Shares the cavity result's layout, so both classes rely on the same widget ids.
        return R.layout.sphere_cavity;
    }

    @Override
    public View getView(Context context, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view;
        if (convertView == null) {

            view = mInflater.inflate(R.layout.sphere_cavity, null);
        }
        else{
            view = convertView;
        }
        ImageView image = (ImageView)view.findViewById(R.id.image);
        // Only this image distinguishes the card from the cavity variant.
        image.setImageResource(R.drawable.sphere_radii_width2);
        ((TextView)view.findViewById(R.id.r)).setText("r = "+Double.toString(radius));
        ((TextView)view.findViewById(R.id.param2)).setText("w = "+Double.toString(width));
        Button button0 = (Button)view.findViewById(R.id.total_volume);
        bindButton(button0, 0);
        button0.setText(Double.toString(totalVolume));
        Button button1 = (Button)view.findViewById(R.id.cavity_volume);
        bindButton(button1, 1);
        button1.setText(Double.toString(cavityVolume));
        Button button2 = (Button)view.findViewById(R.id.shell_volume);
        bindButton(button2, 2);
        button2.setText(Double.toString(shellVolume));
        Button button3 = (Button)view.findViewById(R.id.inner_surface_area);
        bindButton(button3, 3);
        button3.setText(Double.toString(innerSurfaceArea));
        Button button4 = (Button)view.findViewById(R.id.outer_surface_area);
        bindButton(button4, 4);
        button4.setText(Double.toString(outerSurfaceArea));



        return view;
    }

    public SphericalShellWidthResult duplicate() {
        return new SphericalShellWidthResult(radius, width);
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
