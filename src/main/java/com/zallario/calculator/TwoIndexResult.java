package com.zallario.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

// An instantiation of ButtonGridAdapter that represents an infinite
// series of values that need two integer indices into the series.
public class TwoIndexResult extends ButtonGridAdapter {

    // The series that will be presented by this rendering.  There are
    // two of them, and they are correspondingly numbered.
    ValueSource kSeries;
    /**
     * Neither series is set here; both must be assigned before getView or a click, or getValue
     * throws NullPointerException.
     */
    ValueSource mSeries;

    // The current indices into the series.
    int kIndex = 0;
    int mIndex = 0;

    // This class produces no free-floating values.
    protected Complex[] createOperations()
    {
        return null;
    }

    // Return the layout view id.
    public int getLayoutId()
    {
        // getLayoutId returns the layout resource rather than an item count; getView inflates this
        // same resource.
        return R.layout.two_index_multivalued_result;
    }

    // Shows the k and m indices with buttons to step each, renders the
    // value into the value button, and registers a listener on the value
    // button that hands the value to the Middleman.  The value is the
    // k-th element of the k series divided by the m-th element of the
    // m series.
    public View getView(Context context, View view, ViewGroup parent)
    {
        // A recycled view is reused, so both labels and the value are rewritten on each call.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.two_index_multivalued_result,
                                                            null);
        }

        TextView tv = (TextView) view.findViewById(R.id.kvalue);
        tv.setText("k = " + Integer.toString(kIndex));

        tv = (TextView) view.findViewById(R.id.mvalue);
        tv.setText("m = " + Integer.toString(mIndex));

        Button incButton = (Button) view.findViewById(R.id.incK);
        // Mode 0 steps k and mode 1 steps m; the listeners rely on these exact codes.
        incButton.setOnClickListener(new TwoIndexIncrementListener(this, 0));

        Button decButton = (Button) view.findViewById(R.id.decK);
        decButton.setOnClickListener(new TwoIndexDecrementListener(this, 0));

        incButton = (Button) view.findViewById(R.id.incM);
        incButton.setOnClickListener(new TwoIndexIncrementListener(this, 1));

        decButton = (Button) view.findViewById(R.id.decM);
        decButton.setOnClickListener(new TwoIndexDecrementListener(this, 1));

        Button valueButton = (Button) view.findViewById(R.id.value);
        // The value is the quotient k/m. It is recomputed here and in every listener, so all four
        // places must stay in step when it changes.
        Complex c = Complex.divide(kSeries.getValue(kIndex),
                                   mSeries.getValue(mIndex));
        valueButton.setText(NumberFormatter.format(c));
        valueButton.setOnClickListener(new TwoIndexValueListener(this));

        return view;
    }

    // Copying is not supported for this result.
    public ButtonGridAdapter copy() {
        // Null signals that this result cannot be duplicated.
        return null;
    }
}
