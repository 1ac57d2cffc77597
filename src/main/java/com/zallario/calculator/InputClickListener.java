/*
 * Short-click handler that forwards its fixed character to the middleman's host with the
 * long-press flag false.
 */
package com.zallario.calculator;

import android.view.View;

public class InputClickListener implements View.OnClickListener {
	char key;

	public InputClickListener(char key) {
		this.key = key;
	}

	@Override
	public void onClick(View v) {
		KeypadBinder.middleman.sendCharToHost(key, false);
	}
}
