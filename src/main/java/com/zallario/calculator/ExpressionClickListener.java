package com.zallario.calculator;

import android.view.View;

/**
 * Holds no state, so one instance can serve any number of views.
 */
public class ExpressionClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		// Switches the page between immediate and expression input.
		KeypadBinder.middleman.toggleMode();
	}
}
