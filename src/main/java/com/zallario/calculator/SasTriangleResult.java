/*
 * Computes the third side of a triangle from two sides and the included angle in degrees, using
 * the law of cosines. It shows the inputs and that side in the triangle1_result layout. The
 * computed side is also kept in results, so createOperations and the button bound at index 0 refer
 * to the same value.
 */
package com.zallario.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class SasTriangleResult extends ButtonGridAdapter {

    CalculatorActivity host;
    private double sideA;
    private double sideB;
    private double angle;
    private double thirdSide;
    private Complex  [] results;

    public SasTriangleResult(CalculatorActivity host, double sideA, double sideB, double angle){
        this.host = host;
        this.sideA = sideA;
        this.sideB = sideB;
        this.angle = angle;
        // The angle is converted from degrees first. For example, sides 3 and 4 at 90° give sqrt(9
        // + 16 - 24·cos 90°) = 5, and at 60° give sqrt(25 - 12) ≈ 3.606.
        this.thirdSide = Math.sqrt(sideA * sideA + sideB * sideB - 2 * sideA * sideB * Math.cos(Math.toRadians(angle)));
        this.results = new Complex[1];
        results[0] = new Complex(this.thirdSide, 1, 0, 1);
    }



    @Override
    public int getLayoutId(){
        return R.layout.triangle1_result;

    }


    @Override
    public View getView(Context context, View reuseView, ViewGroup parent){


        LayoutInflater inflater = LayoutInflater.from(context);

        View view = reuseView;

        // Inflates only when no recycled view is given. A reused view is refilled in full below.
        if(view == null) {
            view =inflater.inflate(R.layout.triangle1_result, null);
        }


        ImageView image = (ImageView) view.findViewById(R.id.image);
        image.setImageResource(R.drawable.triangle1);

        TextView rView = (TextView) view.findViewById(R.id.r1);
        rView.setText("r1 = " + Double.toString(sideA));

        TextView rView2 = (TextView) view.findViewById(R.id.r2);
        rView2.setText("r2 = " + Double.toString(sideB));

        TextView thetaView = (TextView) view.findViewById(R.id.theta);
        thetaView.setText("\u03B8 = " + Double.toString(angle) + "\u00B0");

        Button b;

        b = (Button) view.findViewById(R.id.r3);
        // Index 0 matches results[0], the third side.
        bindButton(b, 0);
        b.setText(Double.toString(thirdSide));


        return view;

    }

    /**
     * Rebuilds from the three inputs, so the copy recomputes its own third side and results array.
     */
    public SasTriangleResult copy(){
        return new SasTriangleResult(host, sideA, sideB, angle);
    }

    @Override
    protected Complex [] createOperations() {
        return results;
    }
}
