/*
 * Drives the landscape small-tablet keypad that holds both number keys and op keys. onPrepare and
 * onRelease highlight or clear add, sub, mul and div as a group. onDisplayChanged resizes keys by
 * weight. EXPRESSION mode collapses bind30, sign, sqrt and sqr and shows ans, next, open and
 * close, and any other mode reverses that. Purchase status has no effect.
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

/**
 * Displays the full keypad (number keys + op keys), in normal as well
 * as expression mode.
 */
public class FullKeypadRight extends BindButtonFragment {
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
		LinearLayout.LayoutParams zero_weight = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT, 0);
		LinearLayout.LayoutParams one_weight = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        // The 0.9 weight makes sqrt and sqr in normal mode, and open and close in expression mode,
        // slightly narrower than weight-1 siblings. Beside one weight-1 key, a 0.9 key gets
        // 0.9/1.9, about 47%, of their shared free space.
        LinearLayout.LayoutParams point_nine_w = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT, 0.9f);
		View v = getView();
		// Each of the eight keys gets a weight in both branches, so switching modes never leaves a
		// key sized by the previous mode.
		if (input_mode == InputMode.EXPRESSION) {
			v.findViewById(R.id.bind30).setLayoutParams(zero_weight);

			v.findViewById(R.id.sign).setLayoutParams(zero_weight);

			v.findViewById(R.id.sqrt).setLayoutParams(zero_weight);

			v.findViewById(R.id.sqr).setLayoutParams(zero_weight);

            v.findViewById(R.id.ans).setLayoutParams(one_weight);

            v.findViewById(R.id.next).setLayoutParams(one_weight);

            v.findViewById(R.id.open).setLayoutParams(point_nine_w);
            v.findViewById(R.id.close).setLayoutParams(point_nine_w);
		} else {
			v.findViewById(R.id.bind30).setLayoutParams(one_weight);
			v.findViewById(R.id.sign).setLayoutParams(one_weight);

			v.findViewById(R.id.sqrt).setLayoutParams(point_nine_w);
			v.findViewById(R.id.sqr).setLayoutParams(point_nine_w);

			v.findViewById(R.id.ans).setLayoutParams(zero_weight);
            v.findViewById(R.id.next).setLayoutParams(zero_weight);
            v.findViewById(R.id.open).setLayoutParams(zero_weight);
            v.findViewById(R.id.close).setLayoutParams(zero_weight);
		}
	}

	@Override
	public void onStateChanged(PurchaseStatus status, View v) {
    }

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.full_keypad_right, container, false);
	}
}
