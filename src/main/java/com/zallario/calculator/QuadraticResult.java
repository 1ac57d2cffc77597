/*
 * Holds a solved quadratic and shows it on a result card: the coefficients as text, the two roots
 * and the vertex x and y as tappable buttons, and a plot of the curve with those points marked.
 * The constructor computes the vertex and its height once and stores root1, root2, vertex x and
 * vertex y at indices 0 to 3 of values. createOperations returns that array, and the bindButton
 * indices in getView refer to it. getView either inflates the layout or reuses the given view,
 * then sets every widget on each call. copy builds a new result from the same inputs.
 */
package com.zallario.calculator;

import android.content.Context;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.Vector;

public class QuadraticResult extends ButtonGridAdapter {
    private Complex a;
    private Complex b;
    private Complex c;
    private Complex root1;
    private Complex root2;
    private Complex extremum;
    private Complex extremumY;
    /**
     * Button outputs in fixed order: root1, root2, vertex x, vertex y; the same indices are passed
     * to bindButton.
     */
    private Complex[] values;
    /**
     * Built from the coefficients' real parts as floats; it is null when any coefficient is
     * non-real.
     */
    private QuadraticMapper plotter;

    boolean hasRoots;

    public QuadraticResult(Complex a, Complex b, Complex c, Complex root1, Complex root2, boolean hasRoots){
        this.a = a;
        this.b = b;
        this.c = c;
        if(a.isReal() && b.isReal() && c.isReal()) {
            this.plotter = new QuadraticMapper((float)a.getReal(),
                    (float)b.getReal(), (float)c.getReal());
        }else{
            this.plotter = null;
        }
        this.root1 = root1;
        this.root2 = root2;
        this.hasRoots = hasRoots;
        // vertex at x = -b / (2a); without roots (a = 0) it is left at 0
        extremum = hasRoots ? Complex.divide(b, Complex.multiply(new Complex(2.0, 1L, 0.0, 1L), a)).negateInPlace() : new Complex(0.0, 1L, 0.0, 1L);
        // Vertex height is a*x^2 + b*x + c at the vertex x. Example: a = 1, b = -4, c = 3 gives a
        // vertex at 2 and extremumY = 4 - 8 + 3 = -1.
        extremumY = Complex.add(Complex.multiply(a, Complex.square(extremum)), Complex.add(Complex.multiply(b, extremum), c));
        values = new Complex[4];
        values[0] = root1;
        values[1] = root2;
        values[2] = extremum;
        values[3] = extremumY;

    }

    /**
     * Collects the points to mark on the plot: each root that is real, then the vertex. Every y
     * comes from the float plotter, not from the stored Complex values, so a complex pair of roots
     * leaves only the vertex.
     */
    private Vector buildPoints(){
        Vector points = new Vector();
        if(root1.isReal()){
            points.add(new Point((float)root1.getReal(), plotter.map((float)root1.getReal())));
        }
        if(root2.isReal()){
            points.add(new Point((float)root2.getReal(),plotter.map((float)root2.getReal())));
        }
        points.add(new Point((float)extremum.getReal(), plotter.map((float)extremum.getReal())));
        return points;
    }

    @Override
    public int getLayoutId() {
        return R.layout.quadratic_result;
    }

    @Override
    public View getView(Context context, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view;
        // Inflates the layout only when there is no view to recycle; otherwise every field below
        // overwrites the old content.
        if (convertView == null) {

            view = mInflater.inflate(R.layout.quadratic_result, null);
        }
        else{
            view = convertView;
        }

        Plot plot = (Plot)view.findViewById(R.id.plot);
        Vector points = buildPoints();
        // Plot.fitBounds computes the plot range from the marked points, so it follows the roots
        // and the vertex.
        RectF bounds = Plot.fitBounds(points);
        plot.setFunction(plotter, points, bounds);

        ((TextView)view.findViewById(R.id.param1)).setText("a = "+ NumberFormatter.format(a));
        ((TextView)view.findViewById(R.id.param2)).setText("b = "+NumberFormatter.format(b));
        ((TextView)view.findViewById(R.id.param3)).setText("c = "+NumberFormatter.format(c));

        // Without roots, the buttons show placeholders and are left unbound.
        if(this.hasRoots) {
            Button b1 = (Button) view.findViewById(R.id.root1);
            // Index 0 is values[0], root1; the buttons below use indices 1, 2 and 3 in the same
            // order.
            bindButton(b1, 0);
            b1.setText(NumberFormatter.format(root1));
            Button b2 = (Button) view.findViewById(R.id.root2);
            bindButton(b2, 1);
            b2.setText(NumberFormatter.format(root2));

            TextView label = (TextView) view.findViewById(R.id.extremum_label);
            // The sign of a picks the label: a < 0 opens the curve downward, so the vertex is a
            // maximum; a of 0 or more shows minimum.
            if (a.getReal() < 0) {
                label.setText(context.getResources().getString(R.string.maximum_at));
            } else {
                label.setText(context.getResources().getString(R.string.minimum_at));
            }
            Button max = (Button) view.findViewById(R.id.max);
            bindButton(max, 2);
            max.setText(NumberFormatter.format(extremum));
            Button ymax = (Button) view.findViewById(R.id.ymax);
            bindButton(ymax, 3);
            ymax.setText(NumberFormatter.format(extremumY));
        }else{
            Button b1 = (Button) view.findViewById(R.id.root1);
            b1.setText("- - -");
            Button b2 = (Button) view.findViewById(R.id.root2);
            b2.setText("- - -");
            TextView label = (TextView) view.findViewById(R.id.extremum_label);
            label.setText("");
            Button max = (Button) view.findViewById(R.id.max);
            max.setText("- - -");
            Button ymax = (Button) view.findViewById(R.id.ymax);
            ymax.setText("- - -");
            // A reused view drops the previous equation's bindings.
            b1.setOnClickListener(null);
            b2.setOnClickListener(null);
            max.setOnClickListener(null);
            ymax.setOnClickListener(null);

        }
        return view;
    }

    /**
     * Recomputes the vertex, values array and plotter; the root Complex objects are shared with
     * the original.
     */
    public QuadraticResult duplicate() {
        return new QuadraticResult(a, b, c, root1, root2, hasRoots);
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
