/*
 * Click handler that makes its item the multifunction manager's active operation through
 * setOperation, the same call onResume uses to restore it.
 */
package com.zallario.calculator;

import android.view.View;

public class MultifunctionItemClickListener implements View.OnClickListener {
	final MultifunctionManager manager;

	MultifunctionItem item;

	public MultifunctionItemClickListener(MultifunctionManager manager,
			MultifunctionItem item) {
		this.manager = manager;

		this.item = item;
	}

	@Override
	public void onClick(android.view.View v) {
		manager.setOperation(item);
	}
}
