/*
 * Builds the left button strip of the landscape phone layout by inflating left_phone. When the
 * purchase status changes, it swaps which of conv and bind20 takes the strip's weighted slot. Of
 * the overridden hooks, only onStateChanged does any work. It acts on the parent view it is given
 * rather than on getView().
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

public class LeftButtons extends BindButtonFragment {
    @Override
    public void onRelease() {

    }

    @Override
    public void onDisplayChanged(InputMode new_mode) {

    }

    @Override
    public void onStateChanged(PurchaseStatus status, View parent) {
        // Width 0 with weight 0 collapses a view, and weight 1 makes it fill the row at
        // MATCH_PARENT height. Only one of each pair gets weight 1, so the two swap one shared
        // slot.
        LinearLayout.LayoutParams invis = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.0f);
        LinearLayout.LayoutParams vis = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

        switch (status) {
            // Upgraded shows conv and collapses bind20, and Free and Cant_bill do the reverse. A
            // status not listed falls through the switch and leaves both layouts as they were.
            case Upgraded: {
                parent.findViewById(R.id.conv).setLayoutParams(vis);
                parent.findViewById(R.id.bind20).setLayoutParams(invis);
                break;
            }
            case Free:
            case Cant_bill: {
                parent.findViewById(R.id.conv).setLayoutParams(invis);
                parent.findViewById(R.id.bind20).setLayoutParams(vis);
                break;
            }
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle saved_instance) {
        return inflater.inflate(R.layout.left_phone, container, false);
    }

    @Override
    public void onPrepare() {

    }
}
