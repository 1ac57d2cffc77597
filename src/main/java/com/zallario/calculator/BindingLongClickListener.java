/*
 * Long-press handler for custom bind slots: it plays a click sound, asks the middleman to begin
 * host input, and then records the pressed button on the owning fragment as the pending one.
 */
package com.zallario.calculator;

import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.Button;

public class BindingLongClickListener implements View.OnLongClickListener {
	BindButtonFragment parent;

	public BindingLongClickListener(BindButtonFragment parent) {
		this.parent = parent;
	}

	@Override
	public boolean onLongClick(View v) {
		v.playSoundEffect(SoundEffectConstants.CLICK);
		KeypadBinder.middleman.beginHostInput();
		parent.setPendingButton((Button)v);
		return true;
	}
}
