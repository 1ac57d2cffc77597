/*
 * Fragment that inflates the left_buttons layout and then leaves it alone: the prepare, release,
 * display-change and purchase-state hooks are all empty, so the view never changes after creation.
 */
package com.zallario.nh1.small_tablet_port;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallario.calculator.BindButtonFragment;
import com.zallario.calculator.InputMode;
import com.zallario.calculator.PurchaseStatus;
import com.zallario.calculator.R;

/**
 * Display the left buttons.
 *
 */
public class LeftButtons extends BindButtonFragment
{
    @Override
    protected View createView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // The container only supplies layout parameters; this call does not add the inflated view
        // to it.
        return inflater.inflate( R.layout.left_buttons, container, false);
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
    public void onDisplayChanged( InputMode mode)
    {
    }

    @Override
    public void onStateChanged( PurchaseStatus status, View v )
    {
    }
}
