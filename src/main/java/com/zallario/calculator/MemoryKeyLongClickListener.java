package com.zallario.calculator;

import android.view.SoundEffectConstants;
import android.view.View;

/**
 * Long press on the mem key: stores the current value and asks for its name.
 */
public class MemoryKeyLongClickListener implements View.OnLongClickListener {
	@Override
	public boolean onLongClick(View v) {
		// The sound plays even when a null value means nothing gets stored.
		v.playSoundEffect(SoundEffectConstants.CLICK);
		Complex value = KeypadBinder.middleman.getCurrentExpression();
		if (value != null)
			KeypadBinder.middleman.storeAndNameExpression(value);
		// Returns true even when nothing was stored, so no short click follows.
		return true;
	}
}
