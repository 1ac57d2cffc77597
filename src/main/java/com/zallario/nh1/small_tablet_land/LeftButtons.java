/*
 * Shows the left column of buttons on landscape small tablets. It swaps bind20 for expr and
 * upgrade for conv when the purchase status is Upgraded, and swaps back for Cant_bill or Free.
 * Input mode, onPrepare and onRelease have no effect.
 */
package com.zallario.nh1.small_tablet_land;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zallario.calculator.InputMode;
import com.zallario.calculator.BindButtonFragment;
import com.zallario.calculator.PurchaseStatus;
import com.zallario.calculator.R;

public class LeftButtons extends BindButtonFragment {
	@Override
	public void onPrepare() {
	}

	@Override
	public void onRelease() {
	}

	@Override
	public void onDisplayChanged(InputMode input_mode) {
	}

	@Override
	public void onStateChanged(PurchaseStatus status, View view) {
		// Width is MATCH_PARENT and height is 0, so weight sizes the buttons vertically. Weight 0
		// collapses a button to zero height, and weight 1 gives it a share of the column's free
		// height.
		LinearLayout.LayoutParams hiddenLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 0);
		LinearLayout.LayoutParams shownLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
		switch (status) {
		case Upgraded:
			// Each lookup is null-checked, so a layout lacking any of the four ids skips that
			// button instead of throwing.
			View bind20 = view.findViewById(R.id.bind20);
			if (bind20 != null) {
				bind20.setLayoutParams(hiddenLayout);
			}

			View expr = view.findViewById(R.id.expr);
			if (expr != null) {
				expr.setLayoutParams(shownLayout);
			}

			View upgrade = view.findViewById(R.id.upgrade);
			if (upgrade != null) {
				upgrade.setLayoutParams(hiddenLayout);
			}

			View conv = view.findViewById(R.id.conv);
			if (conv != null) {
				conv.setLayoutParams(shownLayout);
			}

			break;
		case Cant_bill:
		case Free:
			View bind = view.findViewById(R.id.bind20);
			if (bind != null) {
				bind.setLayoutParams(shownLayout);
			}
			View exprB = view.findViewById(R.id.expr);
			if (exprB != null) {
				exprB.setLayoutParams(hiddenLayout);
			}

			View upB = view.findViewById(R.id.upgrade);
			if (upB != null) {
				upB.setLayoutParams(shownLayout);
			}

			View cv = view.findViewById(R.id.conv);
			if (cv != null) {
				cv.setLayoutParams(hiddenLayout);
			}

			break;
		}
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.left_buttons, container, false);
	}
}
