package com.zallario.calculator;

import android.view.View;

/**
 * The mem key: stores the current value as a new memory.
 */
public class MemoryKeyClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Complex value = KeypadBinder.middleman.getCurrentExpression();
		// A null current value stores nothing.
		if (value != null)
			KeypadBinder.middleman.storeExpression(value);
	}
}
