package com.zallario.nh1.large_tablet_land;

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
 * Left column for large landscape tablets; the layout depends on purchase status.
 */
public class LeftButtons extends BindButtonFragment {

    @Override
    public void onRelease() {}

    @Override
    public void onDisplayChanged(InputMode m) {
    }

    @Override
    public void onStateChanged(PurchaseStatus ps, View root) {
        // Vertical pairs hide with height 0 and weight 0 and fill with weight 1; horizontal pairs
        // do the same with width.
        LinearLayout.LayoutParams vertical1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.0f);
        LinearLayout.LayoutParams vertical2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);

        LinearLayout.LayoutParams horizontal1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.0f);
        LinearLayout.LayoutParams horizontal2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

        // Upgraded users see expr and conv in place of bind20 and upgrade. Free and Cant_bill get
        // the reverse. Any other status leaves the layout unchanged.
        switch (ps) {
            case Upgraded:
                {
                    View bindView = root.findViewById(R.id.bind20);
                    // Every view is null-checked because this layout variant may not contain all
                    // four ids.
                    if(bindView != null) {
                        bindView.setLayoutParams(horizontal1);
                    }
                    View exprView = root.findViewById(R.id.expr);
                    if(exprView != null) {
                        exprView.setLayoutParams(horizontal2);
                    }

                    View upgradeView = root.findViewById(R.id.upgrade);
                    if(upgradeView != null) {
                        upgradeView.setLayoutParams(vertical1);
                    }

                    View convView = root.findViewById(R.id.conv);
                    if(convView != null) {
                        convView.setLayoutParams(vertical2);
                    }
                }
                break;

            case Free:
            case Cant_bill:
                {
                    View bindView = root.findViewById(R.id.bind20);
                    if(bindView != null) {
                        bindView.setLayoutParams(horizontal2);
                    }
                    View exprView = root.findViewById(R.id.expr);
                    if(exprView != null) {
                        exprView.setLayoutParams(horizontal1);
                    }

                    View upgradeView = root.findViewById(R.id.upgrade);
                    if(upgradeView != null) {
                        upgradeView.setLayoutParams(vertical2);
                    }

                    View convView = root.findViewById(R.id.conv);
                    if(convView != null) {
                        convView.setLayoutParams(vertical1);
                    }
                }
                break;
        }
    }

    @Override
    protected View createView(LayoutInflater inflator, ViewGroup container, Bundle bundle) {

        // Inflates directly into the container, like the right keypad.
        return inflator.inflate(R.layout.left_buttons, container, false);
    }

    @Override
    public void onPrepare() {
    }
}
