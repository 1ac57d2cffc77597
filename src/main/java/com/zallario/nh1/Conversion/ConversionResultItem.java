/*
 * Grid entry that shows a finished conversion: its label, plus a button with the formatted factor
 * that FactorClickListener inserts into the calculator when tapped. getView reuses a passed-in
 * view when there is one and only rebinds its text and listener. copy yields an item with the same
 * text and factor.
 */
package com.zallario.nh1.Conversion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zallario.calculator.ButtonGridAdapter;
import com.zallario.calculator.Complex;
import com.zallario.calculator.NumberFormatter;
import com.zallario.calculator.R;

public class ConversionResultItem extends ButtonGridAdapter
{
    private CharSequence text;
    private double factor;

    public ConversionResultItem(CharSequence text, double factor)
    {
        super();

        this.text = text;
        this.factor = factor;
    }

    @Override
    public int getLayoutId()
    {
        return ( R.layout.conversion_result_layout );
    }

    @Override
    public View getView(Context context, View v, ViewGroup parent)
    {
        View rv;

        // A null view means there is nothing to recycle, so the result layout is inflated without
        // a parent.
        if( v == null )
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            rv = inflater.inflate(R.layout.conversion_result_layout, null);

        }
        else
        {
            rv = v;
        }
        TextView tv = rv.findViewById(R.id.conversion_string);
        tv.setText(text);

        Button factorButton = rv.findViewById(R.id.factor);
        // Formats the factor through the same Complex wrapping that FactorClickListener stores.
        CharSequence factorString = NumberFormatter.format(new Complex(factor, 1L, 0.0, 1L));
        factorButton.setText(factorString);
        // A new listener is set on every bind, so a recycled view carries this item's factor and
        // not the previous item's.
        factorButton.setOnClickListener(new FactorClickListener(this, factor));
        return(rv);
    }

    @Override
    protected Complex[] createOperations()
    {
        // This item supplies no operations, so null is returned.
        return( null );
    }

    @Override
    public ButtonGridAdapter copy()
    {
        return( new ConversionResultItem(text, factor) );
    }
}
