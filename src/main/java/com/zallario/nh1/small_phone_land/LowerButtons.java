/*
 * Builds the lower button strip of the small landscape phone layout from
 * small_phone_lower_buttons, and on each input mode change gives one weighted slot to either next
 * or bind10. Only onDisplayChanged does work, and because it uses getView() it must run after
 * createView.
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

public class LowerButtons extends BindButtonFragment {
    @Override
    public void onRelease() {

    }

    @Override
    public void onDisplayChanged(InputMode new_mode) {
        LinearLayout.LayoutParams invis = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.0f);
        // Weight 1 with zero width makes the shown view take all the spare width its siblings
        // leave.
        LinearLayout.LayoutParams vis = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

        View parent = getView();
        // EXPRESSION mode shows next and collapses bind10; any other mode, including null (which
        // fails the == test), shows bind10.
        if ( new_mode == InputMode.EXPRESSION ) {
            parent.findViewById(R.id.next).setLayoutParams(vis);
            parent.findViewById(R.id.bind10).setLayoutParams(invis);
        } else {
            parent.findViewById(R.id.next).setLayoutParams(invis);
            parent.findViewById(R.id.bind10).setLayoutParams(vis);
        }
    }

    @Override
    public void onStateChanged(PurchaseStatus status, View parent) {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle saved_instance) {
        return inflater.inflate(R.layout.small_phone_lower_buttons, container, false);
    }

    @Override
    public void onPrepare() {

    }
}
