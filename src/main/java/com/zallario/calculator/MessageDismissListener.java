/*
 * Handler for the single button of dialogs from showMessage; it does nothing, leaving the button's
 * default dismissal.
 */
package com.zallario.calculator;

import android.content.DialogInterface;

class MessageDismissListener implements DialogInterface.OnClickListener {
	final CalculatorActivity activity;

	MessageDismissListener(CalculatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
};
