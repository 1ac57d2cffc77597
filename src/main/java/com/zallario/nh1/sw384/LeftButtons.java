/*
 * Inflates left_buttons, forces its bind_layout into a vertical column, and swaps which buttons
 * are visible when the purchase status changes. Upgraded shows conv and expr and hides upgrade and
 * bind30; Free and Cant_bill show upgrade and bind30 and hide conv and expr. The input-mode,
 * prepare and release hooks are empty.
 */
package com.zallario.nh1.sw384;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
        View v= inflater.inflate( R.layout.left_buttons, container, false);
        LinearLayout layout= v.findViewById( R.id.bind_layout );

        // Because this is set in code on every creation, the column is vertical whatever the
        // layout file declares and whatever the screen orientation.
        layout.setOrientation( LinearLayout.VERTICAL );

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
    public void onDisplayChanged( InputMode mode)
    {
    }

    @Override
    public void onStateChanged( PurchaseStatus status, View v )
    {
        switch( status )
        {
            case Upgraded:
                v.findViewById( R.id.conv ).setVisibility( View.VISIBLE );
                v.findViewById( R.id.expr ).setVisibility( View.VISIBLE );
                // INVISIBLE keeps the hidden buttons' space, so the column does not reflow when
                // the status changes.
                v.findViewById( R.id.upgrade).setVisibility( View.INVISIBLE );
                v.findViewById( R.id.bind30 ).setVisibility( View.INVISIBLE );
                break;

            case Free:
            case Cant_bill:
                v.findViewById( R.id.conv ).setVisibility( View.INVISIBLE );
                v.findViewById( R.id.expr ).setVisibility( View.INVISIBLE );
                v.findViewById( R.id.upgrade).setVisibility( View.VISIBLE );
                v.findViewById( R.id.bind30 ).setVisibility( View.VISIBLE );
                break;

        }

    }
}
