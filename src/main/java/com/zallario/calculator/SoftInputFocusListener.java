/*
 * When the watched field gains focus, sets the dialog's window to always show the soft keyboard;
 * losing focus changes nothing.
 */
package com.zallario.calculator;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;

class SoftInputFocusListener implements View.OnFocusChangeListener {
	final MemoryUI memoryUI;

	private final AlertDialog dialog;

	SoftInputFocusListener(MemoryUI memoryUI, AlertDialog dialog) {
		this.memoryUI = memoryUI;
		this.dialog = dialog;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}
}
