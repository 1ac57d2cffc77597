/*
 * Computes a cone's volume, curved surface area and total surface area from its height L and its
 * full apex angle θ in degrees, all once in the constructor. getView fills the shared cone result
 * layout with the two inputs and the three figures. It binds buttons 0 to 2 to the matching slots
 * of the results array that createOperations returns. duplicate and copy build a fresh instance
 * from the stored inputs and share no state.
 */
package com.zallario.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ConeHeightAngleResult extends ButtonGridAdapter {
    private double radius;
    private double height;
    private double volume;
    private double curvedSurfaceArea;
    private double totalSurfaceArea;
    private double angle;
    private Complex[] results;


    public ConeHeightAngleResult(double l, double theta) {
        angle = theta;
        // Half the apex angle lies between the axis and the edge, so radius = L·tan(θ/2); for L =
        // 10 and θ = 90 this is 10, and as θ nears 180 it grows without bound.
        radius = Math.tan(Math.toRadians(theta/2))*l;
        height = l;
        volume = Math.PI/3.0*radius*radius*l;
        // The slant height is √(r² + L²): for r = L = 10 it is about 14.142, so the curved area is
        // ≈ 444.29, and adding the base disc of ≈ 314.16 gives a total of ≈ 758.45.
        curvedSurfaceArea = Math.PI*radius*Math.sqrt(radius*radius+l*l);
        totalSurfaceArea = curvedSurfaceArea + Math.PI*radius*radius;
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
        iv.setImageResource(R.drawable.cone2);
        TextView tv = (TextView)convertView.findViewById(R.id.param1);
        tv.setText("L = "+Double.toString(height));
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

    public ConeHeightAngleResult duplicate() {
        return new ConeHeightAngleResult(height,angle);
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
