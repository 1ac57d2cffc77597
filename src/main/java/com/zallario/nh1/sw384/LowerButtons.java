/*
 * Lower button row fragment. It highlights pow and root in onPrepare and clears them in onRelease.
 * On each input-mode change it shows either ans or bind10 and rebuilds the pow_layout area from
 * either a full or a brief layout. Each rebuild empties the holder, inflates the chosen layout
 * into it and rebinds the new buttons to this fragment and the hosting CalculatorActivity through
 * KeypadBinder. Purchase state is ignored.
 */
package com.zallario.nh1.sw384;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zallario.calculator.BindButtonFragment;
import com.zallario.calculator.CalculatorActivity;
import com.zallario.calculator.InputMode;
import com.zallario.calculator.KeypadBinder;
import com.zallario.calculator.PurchaseStatus;
import com.zallario.calculator.R;

/**
 * Display the lower row of buttons, which includes powers and roots.
 *
 */
public class LowerButtons extends BindButtonFragment
{
    @Override
    protected View createView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        return inflater.inflate( R.layout.lower_buttons, container, false);
    }

    @Override
    public void onPrepare()
    {
        View v= getView();

        highlightButton( v, R.id.pow );
        highlightButton( v, R.id.root );
    }

    @Override
    public void onRelease()
    {
        View v= getView();

        unhighlightButton( v, R.id.pow );
        unhighlightButton( v, R.id.root );
    }

    @Override
    public void onDisplayChanged( InputMode mode )
    {
        View v= getView();

        if( mode == InputMode.EXPRESSION )
        {
            v.findViewById( R.id.ans ).setVisibility( View.VISIBLE );
            // INVISIBLE rather than GONE keeps each slot's size, so ans and bind10 swap without
            // shifting their neighbours.
            v.findViewById( R.id.bind10 ).setVisibility( View.INVISIBLE );

            LinearLayout pow_holder= v.findViewById( R.id.pow_layout );

            // Reload the layout into the enclosing linear layout.
            pow_holder.removeAllViews();
            // With a non-null root the inflater attaches the new views to pow_holder and returns
            // pow_holder itself, so powView is the holder, not the top view of the inflated
            // layout.
            View powView= LayoutInflater.from( getActivity() ).inflate( R.layout.pow_fragment_full, pow_holder );

            // Need to bind everything back up again.
            KeypadBinder.bindButtons( powView, this, (CalculatorActivity)getActivity() );
        }
        else
        {
            v.findViewById( R.id.bind10 ).setVisibility( View.VISIBLE );
            v.findViewById( R.id.ans ).setVisibility( View.INVISIBLE );

            // Clearing the holder before inflating means repeated mode changes replace the buttons
            // instead of piling up copies.
            LinearLayout pow_holder= v.findViewById( R.id.pow_layout );

            // Reload the layout into the enclosing linear layout.
            pow_holder.removeAllViews();
            View powView= LayoutInflater.from( getActivity() ).inflate( R.layout.pow_fragment_brief, pow_holder );

            // Need to bind everything back up again.
            KeypadBinder.bindButtons( powView, this, (CalculatorActivity)getActivity() );
        }
    }

    @Override
    public void onStateChanged( PurchaseStatus status, View v )
    {

    }
}
