/*
 * Computes a cone's height, volume, curved surface area and total surface area from its base
 * radius r and its full apex angle θ in degrees, all once in the constructor. getView fills the
 * shared cone result layout with r, θ and the three figures. It binds buttons 0 to 2 to the
 * matching slots of the results array that createOperations returns. duplicate and copy build a
 * fresh instance from the stored inputs.
 */
package com.zallario.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ConeRadiusAngleResult extends ButtonGridAdapter {
    private double radius;
    private double height;
    private double volume;
    private double curvedSurfaceArea;
    private double totalSurfaceArea;
    private double angle;
    private Complex[] results;


    public ConeRadiusAngleResult(double r, double theta) {
        angle = theta;
        // tan(θ/2) = r / height. For r = 5 and θ = 90 the height is 5, and θ = 0 makes the tangent
        // zero, so the height becomes infinite.
        height = r / Math.tan(Math.toRadians(theta/2));
        radius = r;
        double slantHeight = Math.sqrt(height*height+r*r);
        // With r = 5 and height 5: volume = π/3·25·5 ≈ 130.90, slant ≈ 7.071, curved area ≈ 111.07
        // and total ≈ 189.61.
        volume = Math.PI/3.0*r*r*height;
        curvedSurfaceArea = Math.PI*r*slantHeight;
        totalSurfaceArea = curvedSurfaceArea + Math.PI*r*r;
        results = new Complex[3];
        results[0] = new Complex(volume,1,0,1);
        results[1] = new Complex(curvedSurfaceArea,1,0,1);
        results[2] = new Complex(totalSurfaceArea,1,0,1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cone_result;
    }

    @Override
    public View getView(Context context, View convertView, ViewGroup parent) {
        LayoutInflater inflater;
        if(convertView == null) {
            inflater = LayoutInflater.from(context);

            convertView = inflater.inflate(R.layout.cone_result, null);
        } else {
            inflater = LayoutInflater.from(context);
        }

        ImageView iv = (ImageView)convertView.findViewById(R.id.image);
        iv.setImageResource(R.drawable.cone3);
        TextView tv = (TextView)convertView.findViewById(R.id.param1);
        tv.setText("r = "+Double.toString(radius));
        tv = (TextView)convertView.findViewById(R.id.param2);
        tv.setText("\u03B8 = "+Double.toString(angle)+"\u00B0");

        Button button;
        button = (Button)convertView.findViewById(R.id.volume);
        bindButton(button,0);
        button.setText(Double.toString(volume));
        button = (Button)convertView.findViewById(R.id.curved_surface_area);
        bindButton(button,1);
        button.setText(Double.toString(curvedSurfaceArea));
        button = (Button)convertView.findViewById(R.id.total_surface_area);
        bindButton(button,2);
        button.setText(Double.toString(totalSurfaceArea));

        return convertView;
    }

    /**
     * Rebuilding from radius and angle repeats the height derivation, so the copy gets identical
     * figures.
     */
    public ConeRadiusAngleResult duplicate() {
        return new ConeRadiusAngleResult(radius,angle);
    }

    @Override
    protected Complex[] createOperations() {
        return results;
    }

    @Override
    public ButtonGridAdapter copy() {
        return duplicate();
    }
}
