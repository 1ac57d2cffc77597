/*
 * Inflates lower_buttons and, when the purchase status changes, trades horizontal space between
 * the bind20 and expr views. Free and Cant_bill give bind20 the width and shrink expr to nothing,
 * while Upgraded does the reverse. The other hooks are empty, so the layout only changes through
 * onStateChanged, which works on the view it is handed rather than on getView().
 */
package com.zallario.nh1.small_tablet_port;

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
 * Display the lower row of buttons.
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
        // Width 0 with weight 0 collapses a view to no width; width 0 with weight 1 lets it take
        // the leftover width of its row.
        LinearLayout.LayoutParams small = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0);
        LinearLayout.LayoutParams large = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);

        // A status not named below leaves both views as they are.
        switch( status )
        {
            case Cant_bill:
            case Free:
                v.findViewById(R.id.bind20).setLayoutParams( large );
                v.findViewById(R.id.expr).setLayoutParams( small );
                break;

            case Upgraded:
                v.findViewById(R.id.bind20).setLayoutParams( small );
                v.findViewById(R.id.expr).setLayoutParams( large );
                break;
        }

    }
}
