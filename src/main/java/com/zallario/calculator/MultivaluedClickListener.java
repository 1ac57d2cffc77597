/*
 * Value button handler: it reads its source at the owner's index at click time, so it follows
 * later k steps, and sends that value unnamed to the middleman.
 */
package com.zallario.calculator;

import android.view.View;

class MultivaluedClickListener implements View.OnClickListener {
	final MultivaluedResult owner;

	ValueSource source;

	public MultivaluedClickListener(MultivaluedResult owner,
			ValueSource source) {
		this.owner = owner;

		this.source = source;
	}

	@Override
	public void onClick(View v) {
		Middleman middleman = (Middleman) Complex.platform
				.getSupportFragmentManager().findFragmentByTag("middleman");

		middleman.sendNamedString("", source.getValue(owner.index));
	}
}
