/*
 * A long-press handler that plays the click sound and sends its stored function name to the
 * middleman as string input.
 */
package com.zallario.calculator;

import android.view.SoundEffectConstants;
import android.view.View;

public class FactorialLongClickListener implements View.OnLongClickListener {
	String function;

	public FactorialLongClickListener(String function) {
		this.function = function;
	}

	@Override
	public boolean onLongClick(View v) {
		// "d" is the double factorial.
		v.playSoundEffect(SoundEffectConstants.CLICK);
		KeypadBinder.middleman.sendString(function);
		// Returning true consumes the long press.
		return true;
	}
}
