/*
 * Holds a solved cubic a*x^3 + b*x^2 + c*x + d and renders it as a result card. The constructor
 * takes the coefficients plus the precomputed roots, extrema, their curvatures and the inflection
 * point. It evaluates the matching y values itself and packs nine values into a fixed array.
 * getView fills the coefficient labels and binds each result button to its slot in that array. It
 * hides rows for extrema or an inflection point that are complex or that coincide, and it draws a
 * plot when the coefficients allow a real Cubic. createOperations hands out that same array, so
 * the button indices used in getView must match the array order.
 */
package com.zallario.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.Vector;

public class CubicResult extends ButtonGridAdapter {

    private Complex coefficientA, coefficientB, coefficientC, coefficientD;
    /**
     * Roots are stored as given and may be complex; they are shown whenever hasRoots is true.
     */
    private Complex root1, root2, root3;
    private Complex inflection;
    private Complex extremum1, extremum2;
    /**
     * When false, getView puts placeholder text on every result button and binds none of them.
     */
    boolean hasRoots;
    /**
     * The three y values fill slots 6 to 8 of values and are computed in the constructor from the
     * Complex coefficients.
     */
    private Complex extremum1Y, extremum2Y, inflectionY, vertexX;
    /**
     * The sign decides the label in getView: negative marks a local maximum, positive a local
     * minimum, and exactly zero an inflection point.
     */
    double extremum1Curvature, extremum2Curvature;

    /**
     * Float version of the polynomial used only for the plot. It is null when any of a, b or c is
     * not real; then buildPoints must not be called and no plot is set.
     */
    Cubic cubic;

    /**
     * Nine slots in fixed order: 0-2 roots, 3-4 extremum x values, 5 inflection x, 6-7 extremum y
     * values, 8 inflection y. The indices passed to bindButton in getView refer to these slots.
     */
    private Complex[] values;

    public CubicResult(Complex a, Complex b, Complex c, Complex d, Complex root1, Complex root2, Complex root3,
                         Complex extremum1, Complex extremum2,
                        double extremum1Curvature,
                        double extremum2Curvature,
                        Complex inflection,
                         boolean hasRoots) {

        this.coefficientA = a;
        this.coefficientB = b;
        this.coefficientC = c;
        this.coefficientD = d;
        // Narrowing the coefficients to float affects only the plotted curve; the displayed values
        // come from the Complex fields.
        if (a.isReal() && b.isReal() && c.isReal()) {
            cubic = new Cubic((float)a.getReal(), (float)b.getReal(), (float)c.getReal(), (float)d.getReal());
        }
        else {
            cubic = null;
        }

        this.root1 = root1;
        this.root2 = root2;
        this.root3 = root3;
        this.extremum1 = extremum1;
        this.extremum2 = extremum2;
        this.extremum1Curvature = extremum1Curvature;
        this.extremum2Curvature = extremum2Curvature;
        this.inflection = inflection;
        this.hasRoots = hasRoots;
        // These must run after the coefficients are assigned, because evaluate reads them. The
        // results use the full Complex coefficients, so they can be complex even for a real x.
        extremum1Y = this.evaluate(extremum1);
        extremum2Y = this.evaluate(extremum2);
        inflectionY = this.evaluate(inflection);
        // -b / (2a); without roots (a = 0) it is left at 0
        vertexX = hasRoots ? Complex.divide(b, Complex.multiply(new Complex(2,1,0,1), a)).negateInPlace() : new Complex(0,1,0,1);

        values = new Complex[9];
        values[0] = root1;
        values[1] = root2;
        values[2] = root3;
        values[3] = extremum1;
        values[4] = extremum2;
        values[5] = inflection;
        values[6] = extremum1Y;
        values[7] = extremum2Y;
        values[8] = inflectionY;
    }

    /**
     * Collects up to six plot points, one for each real root, extremum and inflection point. Each
     * y is taken from the float Cubic rather than from the Complex y values. It requires cubic to
     * be non-null, which getView checks before calling. Nothing removes duplicates, so equal x
     * values give repeated points.
     */
    private Vector buildPoints() {
        Vector points = new Vector();
        if (root1.isReal()) {
            points.add(new Point((float)root1.getReal(), cubic.valueAt((float)root1.getReal())));
        }
        if (root2.isReal()) {
            points.add(new Point((float)root2.getReal(), cubic.valueAt((float)root2.getReal())));
        }
        if (root3.isReal()) {
            points.add(new Point((float)root3.getReal(), cubic.valueAt((float)root3.getReal())));
        }
        if (extremum1.isReal()) {
            points.add(new Point((float)extremum1.getReal(), cubic.valueAt((float)extremum1.getReal())));
        }
        if (extremum2.isReal()) {
            points.add(new Point((float)extremum2.getReal(), cubic.valueAt((float)extremum2.getReal())));
        }
        if (inflection.isReal()) {
            points.add(new Point((float)inflection.getReal(), cubic.valueAt((float)inflection.getReal())));
        }


        return points;
    }

    @Override
    public int getLayoutId() {
        // Must name the same layout that getView inflates.
        return R.layout.cubic_result;
    }

    @Override
    public View getView(Context context, View reusableView, ViewGroup parentView) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflation happens only when no view is passed in. A reused view keeps the text and
        // visibility left by an earlier bind, which is why the hasRoots branch sets every optional
        // row to VISIBLE or GONE explicitly.
        if (reusableView == null)
            reusableView = inflater.inflate(R.layout.cubic_result, null);

        Plot plot = (Plot)reusableView.findViewById(R.id.plot);
        // The plot bounds are fitted to the real roots, extrema and inflection point collected
        // above. Without a real cubic there is no plot.
        if (cubic != null) {
            Vector points = buildPoints();
            plot.setFunction(cubic, points, Plot.fitBounds(points));
        }

        // Coefficients are always shown through NumberFormatter, complex ones included, whether or
        // not there are roots.
        TextView paramA = (TextView)reusableView.findViewById(R.id.param1);
        paramA.setText("a = " + NumberFormatter.format(coefficientA));
        TextView paramB = (TextView)reusableView.findViewById(R.id.param2);
        paramB.setText("b = " + NumberFormatter.format(coefficientB));
        TextView paramC = (TextView)reusableView.findViewById(R.id.param3);
        paramC.setText("c = " + NumberFormatter.format(coefficientC));
        TextView paramD = (TextView)reusableView.findViewById(R.id.param4);
        paramD.setText("d = " + NumberFormatter.format(coefficientD));

        // All three root buttons are bound and shown whenever hasRoots is true, even for complex
        // roots; only the extremum and inflection rows are conditional.
        if (hasRoots) {
            Button root1Button = (Button)reusableView.findViewById(R.id.root1);
            bindButton(root1Button, 0);
            root1Button.setText(NumberFormatter.format(root1));

            Button root2Button = (Button)reusableView.findViewById(R.id.root2);
            bindButton(root2Button, 1);
            root2Button.setText(NumberFormatter.format(root2));

            Button root3Button = (Button)reusableView.findViewById(R.id.root3);
            bindButton(root3Button, 2);
            root3Button.setText(NumberFormatter.format(root3));
            // Both extrema need an imaginary part of exactly zero. If either one is complex, both
            // extremum rows are hidden together in the else branch.
            if (extremum1.getImag() == 0.0 && extremum2.getImag() == 0.0) {
                TextView extremum1Label = (TextView) reusableView.findViewById(R.id.extremum1_label);
                // Same three-way label choice as for the second extremum below, driven by the sign
                // of the curvature passed to the constructor.
                if (extremum1Curvature < 0.0) {
                    extremum1Label.setText(context.getResources().getString(R.string.local_maximum_at));
                } else if (extremum1Curvature > 0.0) {
                    extremum1Label.setText(context.getResources().getString(R.string.local_minimum_at));
                } else {
                    extremum1Label.setText(context.getResources().getString(R.string.inflection_point_at));
                }
                Button extremum1Button = (Button) reusableView.findViewById(R.id.extremum1);
                bindButton(extremum1Button, 3);
                extremum1Button.setText(NumberFormatter.format(extremum1));
                Button extremum1YButton = (Button) reusableView.findViewById(R.id.extremum1_y);
                bindButton(extremum1YButton, 6);
                extremum1YButton.setText(NumberFormatter.format(extremum1Y));
                reusableView.findViewById(R.id.extremum1_label).setVisibility(View.VISIBLE);
                reusableView.findViewById(R.id.extremum1).setVisibility(View.VISIBLE);
                reusableView.findViewById(R.id.extremum1_y).setVisibility(View.VISIBLE);
                reusableView.findViewById(R.id.comma1).setVisibility(View.VISIBLE);
                reusableView.findViewById(R.id.close_parenthesis1).setVisibility(View.VISIBLE);
                reusableView.findViewById(R.id.open_parenthesis1).setVisibility(View.VISIBLE);

                // A repeated extremum is shown once: when the two x values are within a relative
                // distance of 1e-10, the second row is hidden. For x^3, if both extrema arrive as
                // 0 with curvature 0, the first row is labelled as an inflection point and the
                // second row disappears.
                if (Complex.relativeDistance(extremum1, extremum2) > 1.0e-10) {
                    TextView extremum2Label = (TextView) reusableView.findViewById(R.id.extremum2_label);
                    if (extremum2Curvature < 0.0) {
                        extremum2Label.setText(context.getResources().getString(R.string.local_maximum_at));
                    } else if (extremum2Curvature > 0.0) {
                        extremum2Label.setText(context.getResources().getString(R.string.local_minimum_at));
                    } else {
                        extremum2Label.setText(context.getResources().getString(R.string.inflection_point_at));
                    }
                    Button extremum2Button = (Button) reusableView.findViewById(R.id.extremum2);
                    bindButton(extremum2Button, 4);
                    extremum2Button.setText(NumberFormatter.format(extremum2));
                    Button extremum2YButton = (Button) reusableView.findViewById(R.id.extremum2_y);
                    bindButton(extremum2YButton, 7);
                    extremum2YButton.setText(NumberFormatter.format(extremum2Y));
                    reusableView.findViewById(R.id.extremum2_label).setVisibility(View.VISIBLE);
                    reusableView.findViewById(R.id.extremum2).setVisibility(View.VISIBLE);
                    reusableView.findViewById(R.id.extremum2_y).setVisibility(View.VISIBLE);
                    reusableView.findViewById(R.id.comma2).setVisibility(View.VISIBLE);
                    reusableView.findViewById(R.id.close_parenthesis2).setVisibility(View.VISIBLE);
                    reusableView.findViewById(R.id.open_parenthesis2).setVisibility(View.VISIBLE);
                } else {
                    reusableView.findViewById(R.id.extremum2_label).setVisibility(View.GONE);
                    reusableView.findViewById(R.id.extremum2).setVisibility(View.GONE);
                    reusableView.findViewById(R.id.extremum2_y).setVisibility(View.GONE);
                    reusableView.findViewById(R.id.comma2).setVisibility(View.GONE);
                    reusableView.findViewById(R.id.close_parenthesis2).setVisibility(View.GONE);
                    reusableView.findViewById(R.id.open_parenthesis2).setVisibility(View.GONE);
                }
            } else {
                reusableView.findViewById(R.id.extremum1_label).setVisibility(View.GONE);
                reusableView.findViewById(R.id.extremum1).setVisibility(View.GONE);
                reusableView.findViewById(R.id.extremum1_y).setVisibility(View.GONE);
                reusableView.findViewById(R.id.comma1).setVisibility(View.GONE);
                reusableView.findViewById(R.id.close_parenthesis1).setVisibility(View.GONE);
                reusableView.findViewById(R.id.open_parenthesis1).setVisibility(View.GONE);
                reusableView.findViewById(R.id.extremum2_label).setVisibility(View.GONE);
                reusableView.findViewById(R.id.extremum2).setVisibility(View.GONE);
                reusableView.findViewById(R.id.extremum2_y).setVisibility(View.GONE);
                reusableView.findViewById(R.id.comma2).setVisibility(View.GONE);
                reusableView.findViewById(R.id.close_parenthesis2).setVisibility(View.GONE);
                reusableView.findViewById(R.id.open_parenthesis2).setVisibility(View.GONE);
            }
            // The inflection row appears only when it lies more than 1e-10 away from both extrema.
            // In the x^3 case above, the point at 0 is therefore listed once, under the first
            // extremum row. Unlike the extremum rows, this test does not require the inflection to
            // be real.
            if (Complex.relativeDistance(inflection, extremum1) > 1.0e-10 &&
                    Complex.relativeDistance(inflection, extremum2) > 1.0e-10) {
                Button inflectionButton = (Button) reusableView.findViewById(R.id.inflection_point);
                bindButton(inflectionButton, 5);
                inflectionButton.setText(NumberFormatter.format(inflection));
                Button inflectionYButton = (Button) reusableView.findViewById(R.id.inflection_y);
                bindButton(inflectionYButton, 8);
                inflectionYButton.setText(NumberFormatter.format(inflectionY));
                reusableView.findViewById(R.id.inflection_point).setVisibility(View.VISIBLE);
                reusableView.findViewById(R.id.inflection_point_label).setVisibility(View.VISIBLE);
                reusableView.findViewById(R.id.inflection_y).setVisibility(View.VISIBLE);
                reusableView.findViewById(R.id.comma3).setVisibility(View.VISIBLE);
                reusableView.findViewById(R.id.close_parenthesis3).setVisibility(View.VISIBLE);
                reusableView.findViewById(R.id.open_parenthesis3).setVisibility(View.VISIBLE);
            } else {
                reusableView.findViewById(R.id.inflection_point).setVisibility(View.GONE);
                reusableView.findViewById(R.id.inflection_point_label).setVisibility(View.GONE);
                reusableView.findViewById(R.id.inflection_y).setVisibility(View.GONE);
                reusableView.findViewById(R.id.comma3).setVisibility(View.GONE);
                reusableView.findViewById(R.id.close_parenthesis3).setVisibility(View.GONE);
                reusableView.findViewById(R.id.open_parenthesis3).setVisibility(View.GONE);
            }
        }
        else {
            // Without roots every result button shows a dash placeholder; no button is bound here
            // and no visibility is changed.
            Button root1Button = (Button) reusableView.findViewById(R.id.root1);
            root1Button.setText("- - -");
            Button root2Button = (Button) reusableView.findViewById(R.id.root2);
            root2Button.setText("- - -");
            Button root3Button = (Button) reusableView.findViewById(R.id.root3);
            root3Button.setText("- - -");
            Button extremum1Button = (Button) reusableView.findViewById(R.id.extremum1);
            extremum1Button.setText("- - -");
            Button extremum2Button = (Button) reusableView.findViewById(R.id.extremum2);
            extremum2Button.setText("- - -");
            Button inflectionButton = (Button) reusableView.findViewById(R.id.inflection_point);
            inflectionButton.setText("- - -");
            Button extremum1Y = (Button) reusableView.findViewById(R.id.extremum1_y);
            extremum1Y.setText("- - -");
            Button extremum2Y = (Button) reusableView.findViewById(R.id.extremum2_y);
            extremum2Y.setText("- - -");
            Button inflectionYButton= (Button) reusableView.findViewById(R.id.inflection_y);
            inflectionYButton.setText("- - -");
        }

        return reusableView;
    }

    // a*x^3 + b*x^2 + c*x + d
    Complex evaluate(Complex x) {
        // Builds a*x^3 + (b*x^2 + (c*x + d)) from Complex cube and square. Example with a = 1, b =
        // 0, c = -3, d = 0 at x = 1: 1 + (0 + (-3 + 0)) = -2, the y value of the local minimum of
        // x^3 - 3x.
        return Complex.add(Complex.multiply(coefficientA, Complex.cube(x)),
                Complex.add(Complex.multiply(coefficientB, Complex.square(x)),
                        Complex.add(Complex.multiply(coefficientC, x), coefficientD)));
    }

    /**
     * Rebuilds from the stored inputs rather than copying every field, so the y values, cubic and
     * values array are recomputed. The input Complex references are handed to the new instance as
     * they are.
     */
    public CubicResult copyCubic() {
        return new CubicResult(coefficientA, coefficientB, coefficientC, coefficientD,
                root1, root2, root3, extremum1, extremum2,
                extremum1Curvature, extremum2Curvature,
                inflection, hasRoots);
    }

    @Override
    protected Complex[] createOperations() {
        // Returns the array built in the constructor itself, not a copy.
        return values;
    }

    @Override
    public ButtonGridAdapter copy() {
        return copyCubic();
    }
}
