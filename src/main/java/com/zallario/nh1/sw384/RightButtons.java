/*
 * Fragment that only inflates right_buttons. All four hooks are empty, so the view stays as
 * inflated regardless of mode, purchase state or the prepare and release calls.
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
 * Display the right buttons.
 *
 */
public class RightButtons extends BindButtonFragment
{
    @Override
    protected View createView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // The container only supplies layout parameters; the returned view is not added to it
        // here.
        return inflater.inflate( R.layout.right_buttons, container, false);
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
