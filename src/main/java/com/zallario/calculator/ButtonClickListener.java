package com.zallario.calculator;

import android.content.DialogInterface;

/**
 * ButtonClickListener is a dialog button listener that ignores the click.
 */
class ButtonClickListener implements DialogInterface.OnClickListener {
	final DialogOwner owner;

	ButtonClickListener(DialogOwner owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
