/*
 * Inflates right_buttons and, when the input mode changes, gives the vertical space of one slot to
 * either bind30 or ans. In EXPRESSION mode ans fills the space and bind30 shrinks to no height;
 * every other mode does the reverse. Purchase state and the prepare and release hooks are ignored.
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
 * Display the right buttons.
 *
 */
public class RightButtons extends BindButtonFragment
{
    @Override
    protected View createView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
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
    public void onDisplayChanged( InputMode mode)
    {
        // Collapse one button and let the other take the space.
        LinearLayout.LayoutParams small = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0);
        // Here height is the weighted axis: height 0 with weight 0 leaves a view no height, and
        // weight 1 lets it take the leftover height of its column.
        LinearLayout.LayoutParams large = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);

        View v = getView();

        // Any mode other than EXPRESSION takes the else branch.
        if( mode == InputMode.EXPRESSION )
        {
            v.findViewById(R.id.bind30  ).setLayoutParams( small );
            v.findViewById(R.id.ans).setLayoutParams( large );
        }
        else
        {
            v.findViewById(R.id.bind30   ).setLayoutParams( large );
            v.findViewById(R.id.ans ).setLayoutParams( small );
        }
    }

    @Override
    public void onStateChanged( PurchaseStatus status, View v )
    {
    }
}
