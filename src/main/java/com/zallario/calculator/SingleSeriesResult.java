package com.zallario.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

// An instantiation of ButtonGridAdapter that represents an infinite
// series of values that need a single integer index into the series.
// The series itself comes from the ValueSource handed to the
// constructor.  This class is configured with a layout that it knows
// how to render.
public class SingleSeriesResult extends ButtonGridAdapter {

    // The series that will be presented by this rendering.
    ValueSource series;

    // The current index into the series.
    int kIndex = 0;

    // Constructor.
    public SingleSeriesResult(ValueSource series)
    {
        // The series is kept by reference. kIndex starts at 0 for every new result, and the step
        // listeners change it in place.
        this.series = series;
    }

    // This class produces no free floating values.
    protected Complex[] createOperations()
    {
        // Returning null means this result supplies no values to the calculator's operand table.
        return null;
    }

    // Return the layout view id.
    public int getLayoutId()
    {
        // getLayoutId returns the layout resource rather than an item count; getView inflates this
        // same resource.
        return R.layout.multivalued_result;
    }

    // Shows the current k value with buttons to step it, renders the
    // current value into the value button and the ComplexView, and
    // registers a listener on the value button that hands the value
    // to the Middleman.
    public View getView(Context context, View view, ViewGroup parent)
    {
        // A recycled view is reused as is, so every field below is rewritten on each call to avoid
        // stale text from an earlier result.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // With a null root the inflated view is not attached anywhere; it is returned for the
            // caller to place.
            view = inflater.inflate(R.layout.multivalued_result, null);
        }

        TextView tv = (TextView) view.findViewById(R.id.kvalue);
        // kIndex is read on every call, so a recycled row shows this result's index, not the one
        // from its earlier use.
        tv.setText("k = " + Integer.toString(kIndex));

        Button incButton = (Button) view.findViewById(R.id.inc);
        // A fresh listener is attached on every call, and it replaces any earlier one on the
        // recycled button.
        incButton.setOnClickListener(new SingleSeriesIncrementListener(this));

        Button decButton = (Button) view.findViewById(R.id.dec);
        decButton.setOnClickListener(new SingleSeriesDecrementListener(this));

        Button valueButton = (Button) view.findViewById(R.id.value);
        // The series is asked twice, once per widget, because getValue hands out a new copy that
        // the caller owns.
        Complex c = series.getValue(kIndex);
        valueButton.setText(NumberFormatter.format(c));
        // The value listener holds this result, not a value, so it sees kIndex as the step buttons
        // change it.
        valueButton.setOnClickListener(new MultivaluedValueListener(this));

        ComplexView tv2 = (ComplexView) view.findViewById(R.id.complex_view);
        c = series.getValue(kIndex);
        tv2.setNumber(c);

        return view;
    }

    // Copying is not supported for this result.
    public ButtonGridAdapter copy() {
        // Null signals that this result cannot be duplicated.
        return null;
    }
}
