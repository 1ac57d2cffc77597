/*
 * Upper row fragment built from upper_buttons2. It highlights pow and root between onPrepare and
 * onRelease and uses zero-width weighted layout parameters to hand row space to different buttons.
 * Input mode chooses between ans and bind10, and purchase status chooses between the pair upgrade
 * and bind20 and the pair expr and conv. Changes are made by swapping layout parameters rather
 * than visibility, so a collapsed button takes no room at all.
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
 * Display the upper row of buttons.
 *
 */
public class UpperButtons extends BindButtonFragment
{
    @Override
    protected View createView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        return inflater.inflate( R.layout.upper_buttons2, container, false);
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
        // Collapse one button and let the other take the space.
        LinearLayout.LayoutParams small = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0);
        // Width 0 with weight 0 gives a button no width; weight 1 lets it share the leftover width
        // with the other weighted siblings.
        LinearLayout.LayoutParams large = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);

        View v = getView();

        if( mode == InputMode.EXPRESSION )
        {
            v.findViewById(R.id.ans).setLayoutParams( large );
            v.findViewById(R.id.bind10).setLayoutParams( small);
        }
        else
        {
            v.findViewById(R.id.ans).setLayoutParams( small );
            v.findViewById(R.id.bind10).setLayoutParams( large);
        }
    }

    @Override
    public void onStateChanged( PurchaseStatus status, View v )
    {
        // Collapse one pair of buttons and let the other take the space.
        LinearLayout.LayoutParams small = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0);
        // Example: with upgrade and bind20 at weight 1 and expr and conv at 0, upgrade and bind20
        // get equal shares of the leftover width and expr and conv get none.
        LinearLayout.LayoutParams large = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);

        // A status not listed leaves the layout parameters as they were.
        switch( status )
        {
            case Cant_bill:
            case Free:
                v.findViewById(R.id.upgrade).setLayoutParams( large );
                v.findViewById(R.id.bind20).setLayoutParams( large );
                v.findViewById(R.id.expr).setLayoutParams( small );
                v.findViewById(R.id.conv).setLayoutParams( small );
                break;

            case Upgraded:
                v.findViewById(R.id.upgrade).setLayoutParams( small );
                v.findViewById(R.id.bind20).setLayoutParams( small );
                v.findViewById(R.id.expr).setLayoutParams( large );
                v.findViewById(R.id.conv).setLayoutParams( large );
                break;
        }
    }
}
