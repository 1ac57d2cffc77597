/*
 * Builds the lower button strip of the landscape phone layout from lower_phone, and on each input
 * mode change lets either ans or bind10 take one shared horizontal slot. Only onDisplayChanged
 * does work, and it reads the fragment's own view, so it needs createView to have run first.
 */
package com.zallario.nh1.phone_land;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zallario.calculator.BindButtonFragment;
import com.zallario.calculator.InputMode;
import com.zallario.calculator.PurchaseStatus;
import com.zallario.calculator.R;

public class LowerButtons extends BindButtonFragment {
    @Override
    public void onRelease() {

    }

    @Override
    public void onDisplayChanged(InputMode new_mode) {
        LinearLayout.LayoutParams invis = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.0f);
        // Weight 0.1 is measured against the sibling weights in lower_phone, not against 1; beside
        // a single sibling of weight 0.9, the shown view would get 10% of the spare width.
        LinearLayout.LayoutParams vis = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.1f);

        View parent = getView();

        if ( new_mode == InputMode.EXPRESSION ) {
            parent.findViewById(R.id.ans).setLayoutParams(vis);
            parent.findViewById(R.id.bind10).setLayoutParams(invis);
        } else {
            parent.findViewById(R.id.ans).setLayoutParams(invis);
            parent.findViewById(R.id.bind10).setLayoutParams(vis);
        }
    }

    @Override
    public void onStateChanged(PurchaseStatus status, View parent) {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle saved_instance) {
        return inflater.inflate(R.layout.lower_phone, container, false);
    }

    @Override
    public void onPrepare() {

    }
}
