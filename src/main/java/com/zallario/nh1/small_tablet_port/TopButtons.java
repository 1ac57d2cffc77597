/*
 * Inflates top_buttons and shows either the upgrade or the conv button depending on purchase
 * status. Upgraded hides upgrade and shows conv, while Free and Cant_bill do the opposite; the
 * other hooks are empty.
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
 * Display the top row of buttons.
 *
 */
public class TopButtons extends BindButtonFragment
{
    @Override
    protected View createView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        return inflater.inflate( R.layout.top_buttons, container, false);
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
        // A status not listed here leaves both visibilities untouched.
        switch( status )
        {
            case Upgraded:
                // INVISIBLE rather than GONE keeps the hidden view's space, so the row does not
                // reflow when the status changes.
                v.findViewById( R.id.upgrade).setVisibility( View.INVISIBLE );
                v.findViewById( R.id.conv ).setVisibility( View.VISIBLE );
                break;

            case Free:
            case Cant_bill:
                v.findViewById( R.id.conv ).setVisibility( View.INVISIBLE );
                v.findViewById( R.id.upgrade).setVisibility( View.VISIBLE );
                break;
        }

    }
}
