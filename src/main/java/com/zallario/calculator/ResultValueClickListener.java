package com.zallario.calculator;

import android.view.View;

/**
 * A value button of a result card in memory mode: sends the value to input without a label.
 */
public class ResultValueClickListener implements View.OnClickListener {
	Complex value;

	/**
	 * The same Complex reference is kept and sent on every click.
	 */
	public ResultValueClickListener(Complex value) {
		this.value = value;
	}

	@Override
	public void onClick(View v) {
		KeypadBinder.middleman.sendNamedString("", value);
	}
}
