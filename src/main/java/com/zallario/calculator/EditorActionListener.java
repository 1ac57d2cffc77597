/*
 * Makes the keyboard's Go action on a text field press a given button; other actions return false
 * so default handling continues.
 */
package com.zallario.calculator;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
	final MemoryUI memoryUI;

	private final Button button;

	EditorActionListener(MemoryUI memoryUI, Button button) {
		this.memoryUI = memoryUI;
		this.button = button;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {	
		if (actionId == EditorInfo.IME_ACTION_GO) {
			// Click sound is turned off before performClick and stays off afterwards.
			button.setSoundEffectsEnabled(false);
			button.performClick();
			return true;
		}
		
		return false;
	}
}
