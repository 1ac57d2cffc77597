package com.zallario.calculator;

import android.view.SoundEffectConstants;
import android.view.View;

public class KeyLongClickListener implements View.OnLongClickListener {
	char key;

	public KeyLongClickListener(char key) {
		this.key = key;
	}

	@Override
	public boolean onLongClick(View v) {
		// The long press form of a key ('c', ')', '&', 'i') goes in as a control character.
		v.playSoundEffect(SoundEffectConstants.CLICK);
		KeypadBinder.middleman.sendControlChar(key);
		// Returning true consumes the press, so the short-click handler does not also send the
		// key.
		return true;
	}
}
