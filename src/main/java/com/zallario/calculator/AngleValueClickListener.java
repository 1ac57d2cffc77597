/*
 * Click handler for an angle button: it finds the fragment tagged "middleman" through the static
 * Complex.platform activity and sends the stored value with an empty name.
 */
package com.zallario.calculator;

import android.view.View;

class AngleValueClickListener implements View.OnClickListener {
	final AngleResult owner;

	Complex value;

	public AngleValueClickListener(AngleResult owner, Complex value) {
		this.owner = owner;

		this.value = value;
	}

	@Override
	public void onClick(View v) {
		Middleman middleman = (Middleman) Complex.platform
				.getSupportFragmentManager().findFragmentByTag("middleman");

		middleman.sendNamedString("", value);
	}
}
