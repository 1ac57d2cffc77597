/*
 * Computes a cone's volume, curved surface area and total surface area from its base radius r and
 * perpendicular height L, all once in the constructor. getView fills the shared cone result layout
 * with r, L and the three figures. It binds buttons 0 to 2 to the matching slots of the results
 * array that createOperations returns. duplicate and copy build a fresh instance from the stored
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

public class ConeRadiusHeightResult extends ButtonGridAdapter {
    private double radius;
    private double height;
    private double volume;
    private double curvedSurfaceArea;
    private double totalSurfaceArea;
    private Complex[] results;


    public ConeRadiusHeightResult(double r, double l) {
        radius = r;
        height = l;
        // For r = 3 and L = 4: volume = π/3·9·4 = 12π ≈ 37.70.
        volume = Math.PI/3.0*r*r*l;
        // The slant height is √(r² + L²); for r = 3 and L = 4 the slant is 5, so the curved area
        // is 15π ≈ 47.12.
        curvedSurfaceArea = Math.PI*r*Math.sqrt(r*r+l*l);
        // Adding the base disc πr² gives the total; for r = 3 and L = 4 that is 24π ≈ 75.40.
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
        iv.setImageResource(R.drawable.cone1);
        TextView tv = (TextView)convertView.findViewById(R.id.param1);
        tv.setText("r = "+Double.toString(radius));
        tv = (TextView)convertView.findViewById(R.id.param2);
        tv.setText("L = "+Double.toString(height));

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

    public ConeRadiusHeightResult duplicate() {
        return new ConeRadiusHeightResult(radius,height);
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
