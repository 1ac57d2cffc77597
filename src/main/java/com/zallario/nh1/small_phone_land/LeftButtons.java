/*
 * Builds the left button column of the small landscape phone layout from small_phone_left_buttons,
 * and shows or hides the close and open views together as the input mode changes. Only
 * onDisplayChanged does work, and it reads getView(), so the view must be created first.
 */
package com.zallario.nh1.small_phone_land;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zallario.calculator.BindButtonFragment;
import com.zallario.calculator.InputMode;
import com.zallario.calculator.PurchaseStatus;
import com.zallario.calculator.R;

public class LeftButtons extends BindButtonFragment {
    @Override
    public void onRelease() {

    }

    @Override
    public void onDisplayChanged(InputMode new_mode) {
        // Here the height is 0 and the weight drives it, so these views share the column's
        // vertical space, and weight 0 collapses them to no height.
        LinearLayout.LayoutParams invis = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.0f);
        LinearLayout.LayoutParams vis = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);

        View parent = getView();
        // The two views move together here, unlike the swapped pairs elsewhere: both are shown in
        // EXPRESSION mode and both are hidden in every other mode.
        if ( new_mode == InputMode.EXPRESSION ) {
            parent.findViewById(R.id.close).setLayoutParams(vis);
            parent.findViewById(R.id.open).setLayoutParams(vis);
        } else {
            parent.findViewById(R.id.close).setLayoutParams(invis);
            parent.findViewById(R.id.open).setLayoutParams(invis);
        }
    }

    @Override
    public void onStateChanged(PurchaseStatus status, View parent) {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle saved_instance) {
        return inflater.inflate(R.layout.small_phone_left_buttons, container, false);
    }

    @Override
    public void onPrepare() {

    }
}
