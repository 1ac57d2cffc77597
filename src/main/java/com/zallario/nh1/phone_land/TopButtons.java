/*
 * Builds the top button strip of the landscape phone layout from top_phone, and on each purchase
 * status change gives the strip's single weighted slot to either upgrade or expr. Only
 * onStateChanged does work, using the parent view passed in.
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

public class TopButtons extends BindButtonFragment {
    @Override
    public void onRelease() {

    }

    @Override
    public void onDisplayChanged(InputMode new_mode) {

    }

    @Override
    public void onStateChanged(PurchaseStatus status, View parent) {
        // Fresh params are built on every call, so the two views never share one params object.
        LinearLayout.LayoutParams invis = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.0f);
        LinearLayout.LayoutParams vis = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

        switch (status) {
            // Upgraded collapses upgrade and lets expr fill the slot, while Free and Cant_bill
            // show upgrade instead. A status not listed changes nothing.
            case Upgraded: {
                parent.findViewById(R.id.upgrade).setLayoutParams(invis);
                parent.findViewById(R.id.expr).setLayoutParams(vis);
                break;
            }
            case Free:
            case Cant_bill: {
                parent.findViewById(R.id.upgrade).setLayoutParams(vis);
                parent.findViewById(R.id.expr).setLayoutParams(invis);
                break;
            }
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle saved_instance) {
        return inflater.inflate(R.layout.top_phone, container, false);
    }

    @Override
    public void onPrepare() {

    }
}
