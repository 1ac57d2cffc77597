package com.zallario.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

// The ButtonGridAdapter that shows a triclinic cell with its volume
// and surface area.
public class TriclinicResult extends ButtonGridAdapter {

    // The host, passed on to the calculator.
    CalculatorActivity host;

    // The attributes of the triclinic shape itself.
    private double lengthA;
    private double lengthB;
    private double lengthC;
    private double alpha;
    private double beta;
    private double gamma;

    // The volume of the cell.
    private double volume;

    // And the surface area as well.
    private double surfaceArea;

    // ... and a table of values that correspond to each button.
    private Complex values[];

    // Compute the cell's volume and surface area from its edge lengths
    // and angles (in radians).
    public TriclinicResult(CalculatorActivity host,
                           double la, double lb, double lc,
                           double alpha, double beta, double gamma)
    {
        this.host = host;

        // Here are the values that got put into the shape itself.
        lengthA = la;
        lengthB = lb;
        lengthC = lc;
        this.alpha = alpha;
        this.beta = beta;
        this.gamma = gamma;

        // Precompute all of the details that the object has.
        TriclinicCalculator calculator = new TriclinicCalculator(host, la,
                lb, lc, alpha, beta, gamma);

        // This prepares me to know the geometry of the shape that I'm going
        // to display.  Now figure out the two useful things.
        volume = calculator.volume();

        // Fill the table with one value per button.
        values = new Complex[2];
        // The table holds exactly two entries, indexed to match bindButton 0 and 1 in getView.
        values[0] = new Complex(volume, 1, 0, 1);
        surfaceArea = calculator.surfaceArea();
        values[1] = new Complex(surfaceArea, 1, 0, 1);
    }

    // Return the layout resource id.
    public int getLayoutId()
    {
        return R.layout.triclinic_result;
    }

    // Build the view.
    public View getView(Context context, View view, ViewGroup parent)
    {
        // Create the view for this fellow.
        LayoutInflater inflater = LayoutInflater.from(context);
        // A recycled view is reused, and all text is rewritten below.
        if (view == null)
            view = inflater.inflate(
                R.layout.triclinic_result, null);

        // Load the details into the proper text fields.
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        imageView.setImageResource(R.drawable.parallelepiped);

        // I need to write the geometry information into the text fields.
        TextView textView = (TextView) view.findViewById(R.id.a);
        textView.setText("a = " + Double.toString(lengthA));

        textView = (TextView) view.findViewById(R.id.b);
        textView.setText("b = " + Double.toString(lengthB));

        textView = (TextView) view.findViewById(R.id.c);
        textView.setText("c = " + Double.toString(lengthC));

        textView = (TextView) view.findViewById(R.id.alpha);
        // Angles are stored in radians and converted back for display.
        textView.setText("\u03B1 = " + Double.toString(Math.toDegrees(alpha)) +
                "\u00B0");

        textView = (TextView) view.findViewById(R.id.beta);
        textView.setText("\u03B2 = " + Double.toString(Math.toDegrees(beta)) +
                "\u00B0");

        textView = (TextView) view.findViewById(R.id.gamma);
        textView.setText("\u03B3 = " + Double.toString(Math.toDegrees(gamma)) +
                "\u00B0");

        // Bind a view to the voume.
        Button button = (Button) view.findViewById(R.id.volume);
        // The index refers to values[], with volume at 0.
        bindButton(button, 0);
        button.setText(Double.toString(volume));

        // And the surface area.
        button = (Button) view.findViewById(R.id.surface_area);
        bindButton(button, 1);
        button.setText(Double.toString(surfaceArea));

        return view;
    }

    // Contractual cloning requirement.
    public TriclinicResult duplicate()
    {
        // The copy recomputes the geometry, so it may throw like the constructor, although these
        // inputs have already succeeded once.
        return new TriclinicResult(host,  lengthA, lengthB, lengthC,
                alpha, beta, gamma);
    }

    // Exchange with calculator.
    protected Complex[] createOperations()
    {
        // The internal array is returned directly, not a copy.
        return values;
    }

    // Return a fresh copy.
    public ButtonGridAdapter copy() {
        return duplicate();
    }
}
