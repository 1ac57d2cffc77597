package com.zallario.calculator;

import android.view.View;

public class FunctionClickListener implements View.OnClickListener {
	String function;

	/**
	 * The name given here is sent unchanged on every click.
	 */
	public FunctionClickListener(String function) {
		this.function = function;
	}

	@Override
	public void onClick(View v) {
		// The name is one that Complex.applyUnary knows.
		KeypadBinder.middleman.sendString(function);
	}
}
