/*
 * A tap handler that starts the Help activity, using its stored calculator activity as context and
 * launcher.
 */
package com.zallario.calculator;

import android.content.Intent;
import android.view.View;

public class HelpClickListener implements View.OnClickListener {
	CalculatorActivity handler;

	public HelpClickListener(CalculatorActivity handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		handler.startActivity(new Intent(handler, Help.class));
	}
}
