/*
 * Inflates bind_buttons and has the hosting CalculatorActivity arrange its bind_layout container,
 * using an orientation chosen from the current screen configuration. Nothing changes after
 * creation because all four hooks are empty.
 */
package com.zallario.nh1.sw384;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zallario.calculator.BindButtonFragment;
import com.zallario.calculator.CalculatorActivity;
import com.zallario.calculator.InputMode;
import com.zallario.calculator.PurchaseStatus;
import com.zallario.calculator.R;

/**
 * Display bind buttons.
 *
 */
public class BindButtons extends BindButtonFragment
{
    @Override
    protected View createView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View v= inflater.inflate( R.layout.bind_buttons, container, false);
        // findViewById is generic, so the result is assigned to LinearLayout without a cast; a
        // view of another type under that id would fail at run time.
        LinearLayout layout= v.findViewById( R.id.bind_layout );

        // Orientation is read only here, so a rotation takes effect only when the view is created
        // again.
        int orientation= getResources().getConfiguration().orientation;
        // Landscape lays the bind row out vertically and portrait horizontally.
        if( orientation == Configuration.ORIENTATION_LANDSCAPE )
            ((CalculatorActivity) getActivity()).setupButtonLayout( layout, LinearLayout.VERTICAL );
        else
            ((CalculatorActivity) getActivity()).setupButtonLayout( layout, LinearLayout.HORIZONTAL );

        return v;
    }

    @Override
    public void onPrepare()
    {
    }

    @Override
    public void onRelease()
    {
    }

    @Override
    public void onDisplayChanged( InputMode mode )
    {
    }

    @Override
    public void onStateChanged( PurchaseStatus status, View v )
    {
    }
}
