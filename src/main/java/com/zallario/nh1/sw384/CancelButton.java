/*
 * Fragment that only inflates the cancel_button layout. Every hook is left empty, so the button
 * never changes with input mode, purchase state or the prepare and release calls.
 */
package com.zallario.nh1.sw384;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallario.calculator.BindButtonFragment;
import com.zallario.calculator.InputMode;
import com.zallario.calculator.PurchaseStatus;
import com.zallario.calculator.R;

/**
 * Display the cancel button.
 *
 */
public class CancelButton extends BindButtonFragment
{
    @Override
    protected View createView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // The container only supplies layout parameters; this call does not add the view to it.
        return inflater.inflate( R.layout.cancel_button, container, false);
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
