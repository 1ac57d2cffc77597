/*
 * Click handler that passes its stored layout setup to the multifunction manager's setScroller,
 * the same call onResume uses to restore a scroller.
 */
package com.zallario.calculator;

import android.view.View;

public class LayoutSetupClickListener implements View.OnClickListener {
	final MultifunctionManager manager;

	MultifunctionLayoutSetup callback;

	public LayoutSetupClickListener(MultifunctionManager manager,
			MultifunctionLayoutSetup callback) {
		this.manager = manager;

		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		manager.setScroller(callback);
	}
}
