/*
 * Left button fragment that reacts only to purchase status. onStateChanged shows one key and one
 * button from two pairs and collapses the others: Upgraded shows expr and conv, while Free and
 * Cant_bill show bind20 and upgrade. The other hooks do nothing.
 */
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

public class LeftButtons extends BindButtonFragment {

    @Override
    public void onRelease() {}

    @Override
    public void onDisplayChanged(InputMode m) {
    }

    @Override
    public void onStateChanged(PurchaseStatus ps, View root) {
        // Vertical params size a view's height and horizontal params its width. Size 0 with weight
        // 1 takes the free space, and weight 0 takes none.
        LinearLayout.LayoutParams verticalHidden = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.0f);
        LinearLayout.LayoutParams verticalShown = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);

        LinearLayout.LayoutParams horizontalHidden = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.0f);
        LinearLayout.LayoutParams horizontalShown = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

        // A status with no case here leaves the layout exactly as it was.
        switch (ps) {
            case Upgraded:
                {
                    // The params used imply that bind20 and expr share a row and upgrade and conv
                    // share a column, with exactly one of each pair shown.
                    View bindView = root.findViewById(R.id.bind20);
                    // Each lookup is null-checked, so a root that lacks some of these ids still
                    // has the others updated.
                    if(bindView != null) {
                        bindView.setLayoutParams(horizontalHidden);
                    }
                    View exprView = root.findViewById(R.id.expr);
                    if(exprView != null) {
                        exprView.setLayoutParams(horizontalShown);
                    }

                    View upgradeView = root.findViewById(R.id.upgrade);
                    if(upgradeView != null) {
                        upgradeView.setLayoutParams(verticalHidden);
                    }

                    View convView = root.findViewById(R.id.conv);
                    if(convView != null) {
                        convView.setLayoutParams(verticalShown);
                    }
                }
                break;

            case Free:
            // Cant_bill gets the same layout as Free.
            case Cant_bill:
                {
                    // This mirrors the Upgraded branch with shown and hidden swapped, so toggling
                    // status flips both pairs back without leftover sizes.
                    View bindView = root.findViewById(R.id.bind20);
                    if(bindView != null) {
                        bindView.setLayoutParams(horizontalShown);
                    }
                    View exprView = root.findViewById(R.id.expr);
                    if(exprView != null) {
                        exprView.setLayoutParams(horizontalHidden);
                    }

                    View upgradeView = root.findViewById(R.id.upgrade);
                    if(upgradeView != null) {
                        upgradeView.setLayoutParams(verticalShown);
                    }

                    View convView = root.findViewById(R.id.conv);
                    if(convView != null) {
                        convView.setLayoutParams(verticalHidden);
                    }
                }
                break;
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.left_buttons, container, false);
    }

    @Override
    public void onPrepare() {
    }
}
