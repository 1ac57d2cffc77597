package com.zallario.calculator;

import android.view.View;

/**
 * Tap on a spare slot that holds no binding: tells how to bind one.
 */
public class BindClickListener implements View.OnClickListener {
	CalculatorActivity handler;

	/**
	 * Keeps the activity so that each tap shows its alert through it.
	 */
	public BindClickListener(CalculatorActivity handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		handler.showAlert(R.string.bind_title, R.string.OK, R.string.bind_message);
	}
}
