package com.zallario.calculator;

import android.view.SoundEffectConstants;
import android.view.View;

public class AllClearLongClickListener implements View.OnLongClickListener {
	@Override
	public boolean onLongClick(View v) {
		// A long press on AC clears all memory.
		v.playSoundEffect(SoundEffectConstants.CLICK);
		KeypadBinder.middleman.clearMemory();
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
