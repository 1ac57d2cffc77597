package com.zallario.calculator;

import android.view.View;

/**
 * Long press on a value button of a result card in memory mode: stores the value as a new memory.
 */
public class ResultValueLongClickListener implements View.OnLongClickListener {
	Complex value;

	public ResultValueLongClickListener(Complex value) {
		this.value = value;
	}

	@Override
	public boolean onLongClick(View v) {
		KeypadBinder.middleman.storeExpression(value);
		// Returning true consumes the press, so the plain click does not also send the value.
		return true;
	}
}
