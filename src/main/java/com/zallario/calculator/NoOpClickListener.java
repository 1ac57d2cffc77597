/*
 * Dialog button handler that does nothing, so the button only closes its dialog.
 */
package com.zallario.calculator;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
	final DialogOwner owner;

	NoOpClickListener(DialogOwner owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
