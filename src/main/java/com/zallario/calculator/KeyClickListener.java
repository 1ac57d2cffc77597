/*
 * A tap handler that forwards its one stored key character to the middleman's input.
 */
package com.zallario.calculator;

import android.view.View;

public class KeyClickListener implements View.OnClickListener {
	char key;

	public KeyClickListener(char key) {
		this.key = key;
	}

	@Override
	public void onClick(View v) {
		KeypadBinder.middleman.sendChar(key);
	}
}
