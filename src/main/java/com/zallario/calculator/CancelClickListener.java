package com.zallario.calculator;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
	CalculatorActivity handler;

	public CancelClickListener(CalculatorActivity handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		// Cancel only redraws the display from the host's current state.
		handler.updateDisplay();
	}
}
