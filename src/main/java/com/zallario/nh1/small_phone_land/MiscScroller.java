/*
 * Builds a row of misc buttons for the small landscape phone layout from
 * small_phone_misc_scroller. On purchase status changes it toggles two pairs, bind20 against expr
 * and upgrade against conv. Only onStateChanged does work, and it acts on the parent view it is
 * handed.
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

public class MiscScroller extends BindButtonFragment {
    @Override
    public void onRelease() {

    }

    @Override
    public void onDisplayChanged(InputMode new_mode) {

    }

    @Override
    public void onStateChanged(PurchaseStatus status, View parent) {
        LinearLayout.LayoutParams invis = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.0f);
        // Shown views get a fixed width from small_button_width rather than a weight, and the
        // float pixel value is truncated, so 47.6 becomes 47. getResources() needs the fragment to
        // be attached.
        LinearLayout.LayoutParams vis = new LinearLayout.LayoutParams((int)getResources().getDimension(R.dimen.small_button_width), LinearLayout.LayoutParams.MATCH_PARENT);

        switch (status) {
            // Upgraded shows expr and conv and collapses bind20 and upgrade, while Free and
            // Cant_bill reverse all four. Any other status changes nothing.
            case Upgraded: {
                parent.findViewById(R.id.bind20).setLayoutParams(invis);
                parent.findViewById(R.id.expr).setLayoutParams(vis);
                parent.findViewById(R.id.upgrade).setLayoutParams(invis);
                parent.findViewById(R.id.conv).setLayoutParams(vis);
                break;
            }
            case Free:
            case Cant_bill: {
                parent.findViewById(R.id.bind20).setLayoutParams(vis);
                parent.findViewById(R.id.expr).setLayoutParams(invis);
                parent.findViewById(R.id.upgrade).setLayoutParams(vis);
                parent.findViewById(R.id.conv).setLayoutParams(invis);
                break;
            }
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle saved_instance) {
        return inflater.inflate(R.layout.small_phone_misc_scroller, container, false);
    }

    @Override
    public void onPrepare() {

    }
}
