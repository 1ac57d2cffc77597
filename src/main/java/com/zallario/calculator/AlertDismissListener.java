/*
 * Handler for the single button of alerts built by showAlert; it does nothing, so the button only
 * closes the dialog.
 */
package com.zallario.calculator;

import android.content.DialogInterface;

class AlertDismissListener implements DialogInterface.OnClickListener {
	final CalculatorActivity activity;

	AlertDismissListener(CalculatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
};
