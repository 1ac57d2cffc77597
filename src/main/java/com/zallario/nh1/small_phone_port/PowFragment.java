/*
 * Shows the power and root keys for small phones. It lays out pow_layout vertically in landscape
 * and horizontally otherwise. onPrepare and onRelease highlight or clear both keys together, and
 * display and purchase changes leave it untouched.
 */
package com.zallario.nh1.small_phone_port;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zallario.calculator.InputMode;
import com.zallario.calculator.BindButtonFragment;
import com.zallario.calculator.CalculatorActivity;
import com.zallario.calculator.PurchaseStatus;
import com.zallario.calculator.R;

public class PowFragment extends BindButtonFragment {
	@Override
	protected View createView(android.view.LayoutInflater i,
			android.view.ViewGroup c, Bundle b) {
		View v = i.inflate(R.layout.pow_fragment_small_phone, c, false);
		LinearLayout llayout = v.findViewById(R.id.pow_layout);

		// Any orientation other than landscape, portrait included, takes the horizontal branch.
		// The cast requires the host activity to be a CalculatorActivity, otherwise it throws
		// ClassCastException.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			((CalculatorActivity) getActivity()).setupButtonLayout(llayout, LinearLayout.VERTICAL);
		} else {
			((CalculatorActivity) getActivity()).setupButtonLayout(llayout, LinearLayout.HORIZONTAL);
		}
		return v;
	}

	@Override
	public void onRelease() {
		View view = getView();
		unhighlightButton(view, R.id.pow);
		unhighlightButton(view, R.id.root);
	}

	@Override
	public void onPrepare() {
		View view = getView();
		highlightButton(view, R.id.pow);
		highlightButton(view, R.id.root);
	}

	@Override
	public void onDisplayChanged(InputMode input_mode) {
	}

	@Override
	public void onStateChanged(PurchaseStatus status, View v) {
	
	}
}
