/*
 * Long-press counterpart of InputClickListener: it plays a click sound, sends its character to the
 * host with the flag true, and consumes the event.
 */
package com.zallario.calculator;

import android.view.SoundEffectConstants;
import android.view.View;

public class InputLongClickListener implements View.OnLongClickListener {
	char key;

	public InputLongClickListener(char key) {
		this.key = key;
	}

	@Override
	public boolean onLongClick(View v) {
		v.playSoundEffect(SoundEffectConstants.CLICK);
		KeypadBinder.middleman.sendCharToHost(key, true);
		return true;
	}
}
