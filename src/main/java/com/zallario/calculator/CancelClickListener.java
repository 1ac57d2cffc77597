package com.zallario.calculator;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
	CalculatorActivity handler;

	public CancelClickListener(CalculatorActivity handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		// Cancel leaves multifunction mode and restores the calculator layout.
		handler.exitMultifunction();
	}
}
