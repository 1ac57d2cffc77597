/*
 * Computes a triangle's area from three side lengths with Heron's formula and shows the sides and
 * the area in the triangle2_result layout. Invalid side lengths are reported to the user through
 * the host activity, and construction is then aborted with a RuntimeException. The single area
 * value is kept in results for createOperations and the button at index 0.
 */
package com.zallario.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class SssTriangleResult extends ButtonGridAdapter {

    CalculatorActivity host;
    private double sideA;
    private double sideB;
    private double sideC;
    private double area;
    private Complex  [] results;

    public SssTriangleResult(CalculatorActivity host, double sideA, double sideB, double sideC){
        this.host = host;
        this.sideA = sideA;
        this.sideB = sideB;
        this.sideC = sideC;

        // Heron's formula
        double s = (sideA + sideB + sideC) / 2.0;
        // a2 is s(s-a)(s-b)(s-c), the squared area. For 3, 4, 5: s = 6 and a2 = 6·3·2·1 = 36,
        // giving area 6. For 1, 1, 3: s = 2.5, and the factor s - c = -0.5 makes a2 negative.
        double a2 = (s - sideC) * ((s - sideA) * s * (s - sideB));

        // Only a negative a2 is rejected. Degenerate sides such as 1, 1, 2 give a2 = 0 and area 0,
        // and a NaN a2 fails this test and yields a NaN area.
        if(a2 < 0){
            host.showMessage(host.getResources().getString(R.string.input_error), host.getResources().getString(R.string.OK),
                    host.getResources().getString(R.string.invalid_triangle_side_lengths));
            throw new RuntimeException("invalid_triangle_side_lengths");
        } else {
            this.area = Math.sqrt(a2);
        }

        this.results = new Complex[1];
        results[0] = new Complex(this.area, 1, 0, 1);
    }



    @Override
    public int getLayoutId(){
        return R.layout.triangle2_result;

    }

    @Override
    public View getView(Context context, View reuseView, ViewGroup parent){

        LayoutInflater inflater = LayoutInflater.from(context);

        View view = reuseView;

        // Inflates only when there is no recycled view to refill.
        if(view == null) {
            view =inflater.inflate(R.layout.triangle2_result, null);
        }

        ImageView image = (ImageView) view.findViewById(R.id.image);
        image.setImageResource(R.drawable.triangle2);

        TextView aView = view.findViewById(R.id.a);
        aView.setText("a = " + Double.toString(sideA));

        TextView bView = view.findViewById(R.id.b);
        bView.setText("b = " + Double.toString(sideB));

        TextView cView = view.findViewById(R.id.c);
        cView.setText("c = " + Double.toString(sideC));

        Button b;

        b = (Button) view.findViewById(R.id.area);
        bindButton(b, 0);
        b.setText(Double.toString(area));


        return view;

    }

    /**
     * Recomputes area and results from the three sides with the same host.
     */
    public SssTriangleResult copy(){
        return new SssTriangleResult(host, sideA, sideB, sideC);
    }

    @Override
    protected Complex [] createOperations() {
        return results;
    }
}
