/*
 * Computes, from an outer radius r1 and an inner radius r2, the volumes and surface areas of a
 * sphere with a spherical cavity, and shows them in the sphere_cavity layout. The constructor
 * fills five values and a results array in a fixed order. getView binds each button to the
 * matching results index, so the two orderings must stay in step.
 */
package com.zallario.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class SphericalTwoRadiiResult extends ButtonGridAdapter{

    private double outerRadius;
    private double innerRadius;
    private double totalVolume;
    private double outerSurfaceArea;
    private double innerSurfaceArea;
    private double cavityVolume;
    private double shellVolume;
    private Complex  [] results;


    public SphericalTwoRadiiResult(double r1, double r2){
        this.outerRadius = r1;
        this.innerRadius = r2;
        this.totalVolume = 4.0/3.0 * Math.PI * r1 * r1 * r1;
        this.outerSurfaceArea = 4.0 * Math.PI * r1 * r1;
        this.innerSurfaceArea = 4.0 * Math.PI * r2 * r2;
        this.cavityVolume = 4.0/3.0 * Math.PI * r2 * r2 * r2;
        // Shell volume is the difference of the two sphere volumes. For example, r1 = 2 and r2 = 1
        // give 33.51 - 4.19 ≈ 29.32. The radii are not compared, so r2 > r1 yields a negative
        // shell volume.
        this.shellVolume = this.totalVolume - this.cavityVolume;

        // Index order is 0 total volume, 1 cavity volume, 2 shell volume, 3 inner surface area and
        // 4 outer surface area, as used by the bindButton calls in getView.
        results = new Complex[5];
        this.results[0] = new Complex(this.totalVolume,1, 0,1);
        this.results[1] = new Complex(this.cavityVolume,1, 0,1);
        this.results[2] = new Complex(this.shellVolume,1, 0,1);
        this.results[3] = new Complex(this.innerSurfaceArea,1, 0,1);
        this.results[4] = new Complex(this.outerSurfaceArea,1, 0,1);

    }


    @Override
    public int getLayoutId(){
        return R.layout.sphere_cavity;
    }


    @Override
    public View getView(Context context, View reuseView, ViewGroup parent){


        LayoutInflater inflater = LayoutInflater.from(context);

        View view = reuseView;

        // A recycled view is reused as is, and only inflated when absent.
        if(view == null) {
            view =inflater.inflate(R.layout.sphere_cavity, null);
        }

        ImageView image = (ImageView) view.findViewById(R.id.image);
        image.setImageResource(R.drawable.sphere_two_radii);

        TextView rView = (TextView) view.findViewById(R.id.r);
        rView.setText("r1 = " + Double.toString(outerRadius));

        TextView rView2 = (TextView) view.findViewById(R.id.param2);
        rView2.setText("r2 = " + Double.toString(innerRadius));

        Button b;

        b = (Button) view.findViewById(R.id.total_volume);
        bindButton(b, 0);
        b.setText(Double.toString(totalVolume));

        b = (Button) view.findViewById(R.id.cavity_volume);
        bindButton(b, 1);
        b.setText(Double.toString(cavityVolume));

        b = (Button) view.findViewById(R.id.shell_volume);
        bindButton(b, 2);
        b.setText(Double.toString(shellVolume));

        b = (Button) view.findViewById(R.id.inner_surface_area);
        bindButton(b, 3);
        b.setText(Double.toString(innerSurfaceArea));

        b = (Button) view.findViewById(R.id.outer_surface_area);
        bindButton(b, 4);
        b.setText(Double.toString(outerSurfaceArea));

        return view;
    }

    /**
     * New instance recomputed from the two radii.
     */
    public SphericalTwoRadiiResult copy(){
        return new SphericalTwoRadiiResult(outerRadius, innerRadius);
    }

    @Override
    protected Complex [] createOperations() {
        return results;
    }
}
