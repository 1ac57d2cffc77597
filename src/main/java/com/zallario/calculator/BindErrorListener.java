/*
 * OK-button handler for the dialog from showBillingError; clicking does nothing beyond closing the
 * dialog.
 */
package com.zallario.calculator;

import android.content.DialogInterface;

class BindErrorListener implements DialogInterface.OnClickListener
{
	final UpgradeBilling owner;
	
	BindErrorListener(UpgradeBilling owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {}	
}
