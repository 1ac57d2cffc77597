/*
 * Grid entry for a temperature conversion result that shows only its label. Unlike
 * ConversionResultItem, it has no factor button and no click handling. Views are recycled the same
 * way: a passed-in view is reused and only its text is rebound. copy returns an item with the same
 * text.
 */
package com.zallario.nh1.Conversion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallario.calculator.ButtonGridAdapter;
import com.zallario.calculator.Complex;
import com.zallario.calculator.R;

public class ShiftedTemperatureItem extends ButtonGridAdapter
{
    private CharSequence text;

    public ShiftedTemperatureItem(CharSequence text)
    {
        super();

        this.text = text;
    }

    @Override
    public int getLayoutId()
    {
        return ( R.layout.shifted_temperature_result_layout );
    }

    @Override
    public View getView(Context context, View v, ViewGroup parent)
    {
        View rv;

        if( v == null )
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            // A null view means nothing to recycle, so the temperature result layout is inflated
            // without a parent.
            rv = inflater.inflate(R.layout.shifted_temperature_result_layout, null);
        }
        else
        {
            rv = v;
        }
        TextView tv = rv.findViewById(R.id.conversion_string);
        tv.setText(text);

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
        return( new ShiftedTemperatureItem(text) );
    }
}
