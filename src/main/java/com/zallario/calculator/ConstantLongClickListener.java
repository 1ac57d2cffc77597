package com.zallario.calculator;

import android.view.SoundEffectConstants;
import android.view.View;

public class ConstantLongClickListener implements View.OnLongClickListener {
	String name;
	double value;

	public ConstantLongClickListener(String name, double value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public boolean onLongClick(View v) {
		// The constant goes in as a named value, like a named memory.
		v.playSoundEffect(SoundEffectConstants.CLICK);
		KeypadBinder.middleman.sendNamedString(name, new Complex(value));
		// Returning true consumes the press, so no ordinary click follows.
		return true;
	}
}
