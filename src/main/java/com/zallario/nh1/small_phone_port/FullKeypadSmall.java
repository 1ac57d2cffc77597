/*
 * Packs the digit keys and the four arithmetic op keys into one small-phone fragment inflated from
 * full_keypad_small. onPrepare and onRelease highlight or clear add, sub, mul and div together.
 * onDisplayChanged swaps the sign key for the ans key when the input mode is EXPRESSION.
 */
package com.zallario.nh1.small_phone_port;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zallario.calculator.InputMode;
import com.zallario.calculator.BindButtonFragment;
import com.zallario.calculator.PurchaseStatus;
import com.zallario.calculator.R;

/**
 * The full keypad (including op buttons) for small phones. The normal
 * keypad buttons and the op buttons are packed into the same fragment.
 */
public class FullKeypadSmall extends BindButtonFragment {
	@Override
	public void onPrepare() {
		View view = getView();
		highlightButton(view, R.id.add);
		highlightButton(view, R.id.sub);
		highlightButton(view, R.id.mul);
		highlightButton(view, R.id.div);
	}

	@Override
	public void onRelease() {
		View view = getView();
		unhighlightButton(view, R.id.add);
		unhighlightButton(view, R.id.sub);
		unhighlightButton(view, R.id.mul);
		unhighlightButton(view, R.id.div);
	}

	@Override
	public void onDisplayChanged(InputMode input_mode) {
		// Width 0 with weight 0 collapses a key to nothing, while width 0 with weight 1 lets it
		// take a weighted share of the free space instead.
		LinearLayout.LayoutParams hiddenLayout = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT, 0);
		LinearLayout.LayoutParams shownLayout = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		// getView() returns null until createView has run, so this must only be called while the
		// fragment's view exists.
		View v = getView();
		// Exactly one of sign and ans is shown: EXPRESSION shows ans, and every other mode shows
		// sign.
		if (input_mode == InputMode.EXPRESSION) {
			v.findViewById(R.id.sign).setLayoutParams(hiddenLayout);
			v.findViewById(R.id.ans).setLayoutParams(shownLayout);
		} else {
			v.findViewById(R.id.sign).setLayoutParams(shownLayout);
			v.findViewById(R.id.ans).setLayoutParams(hiddenLayout);
		}
	}
	
	@Override
	public void onStateChanged(PurchaseStatus status, View v) {
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.full_keypad_small, container, false);
	}
}
