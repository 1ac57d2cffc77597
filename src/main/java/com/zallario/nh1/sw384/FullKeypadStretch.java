/*
 * Primary keypad fragment that inflates full_keypad_stretch and highlights the four arithmetic
 * operator buttons in onPrepare, clearing them in onRelease. It also reshapes one row when the
 * input mode changes. In EXPRESSION mode the open, close and next buttons fill the row while sqr,
 * sqrt and sign collapse, and any other mode flips that. Purchase state is ignored.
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
 * Display the primary operator keypad.
 *
 */
public class FullKeypadStretch extends BindButtonFragment
{
    @Override
    protected View createView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        return inflater.inflate( R.layout.full_keypad_stretch, container, false);
    }

    @Override
    public void onPrepare()
    {
        View v= getView();

        // onRelease must clear these same four ids, or a highlight would remain after release.
        highlightButton( v, R.id.add );
        highlightButton( v, R.id.sub );
        highlightButton( v, R.id.mul );
        highlightButton( v, R.id.div );
    }

    @Override
    public void onRelease()
    {
        View v= getView();

        unhighlightButton( v, R.id.add );
        unhighlightButton( v, R.id.sub );
        unhighlightButton( v, R.id.mul );
        unhighlightButton( v, R.id.div );
    }

    @Override
    public void onDisplayChanged( InputMode mode )
    {
        // Collapse one group of buttons and let the other take the space.
        LinearLayout.LayoutParams small = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0);
        // With width 0 throughout, only weight decides size: the three buttons given large get
        // equal shares of the leftover width, and the three given small get none.
        LinearLayout.LayoutParams large = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);

        View v = getView();
        // Any mode other than EXPRESSION takes the else branch.
        if( mode == InputMode.EXPRESSION )
        {
            v.findViewById(R.id.sqr).setLayoutParams( small );
            v.findViewById(R.id.sqrt).setLayoutParams( small );
            v.findViewById(R.id.sign).setLayoutParams( small );
            v.findViewById(R.id.open).setLayoutParams(large);
            v.findViewById(R.id.close).setLayoutParams(large);
            v.findViewById(R.id.next).setLayoutParams(large);
        }
        else
        {
            v.findViewById(R.id.sqr).setLayoutParams( large );
            v.findViewById(R.id.sqrt).setLayoutParams( large );
            v.findViewById(R.id.sign).setLayoutParams( large );
            v.findViewById(R.id.open).setLayoutParams(small );
            v.findViewById(R.id.close).setLayoutParams(small );
            v.findViewById(R.id.next).setLayoutParams(small);
        }
    }

    @Override
    public void onStateChanged( PurchaseStatus status, View v )
    {
    }
}
