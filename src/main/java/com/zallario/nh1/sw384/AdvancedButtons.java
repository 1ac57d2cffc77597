/*
 * Fragment for the advanced panel. createView inflates advanced_buttons and passes its
 * advanced_layout container to the hosting CalculatorActivity's setupButtonLayout. onPrepare and
 * onRelease mark and unmark the comb and perm buttons through the inherited highlightButton and
 * unhighlightButton helpers. Input mode and purchase state have no effect here.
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
 * Display the "Advanced" panel.
 *
 */
public class AdvancedButtons extends BindButtonFragment
{
    @Override
    protected View createView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View v= inflater.inflate( R.layout.advanced_buttons, container, false);
        LinearLayout layout= v.findViewById( R.id.advanced_layout );

        // The casts below require the hosting activity to be a CalculatorActivity; any other host
        // throws ClassCastException.
        int orientation= getResources().getConfiguration().orientation;
        if( orientation == Configuration.ORIENTATION_LANDSCAPE )
            ((CalculatorActivity) getActivity()).setupButtonLayout( layout, LinearLayout.HORIZONTAL );
        else
            ((CalculatorActivity) getActivity()).setupButtonLayout( layout, LinearLayout.HORIZONTAL );

        return v;
    }

    @Override
    public void onPrepare()
    {
        View v= getView();

        highlightButton( v, R.id.comb );
        highlightButton( v, R.id.perm );
    }

    @Override
    public void onRelease()
    {
        View v= getView();

        // These must name the same ids that onPrepare highlights, or a highlight would stay on
        // after release.
        unhighlightButton( v, R.id.comb );
        unhighlightButton( v, R.id.perm );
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
