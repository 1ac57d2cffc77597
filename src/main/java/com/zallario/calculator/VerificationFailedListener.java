/*
 * OK-button handler for the dialog handleActivityResult shows when a returned purchase fails
 * verification; it only closes the dialog.
 */
package com.zallario.calculator;

import android.content.DialogInterface;

class VerificationFailedListener implements DialogInterface.OnClickListener
{
	final UpgradeBilling owner;
	
	VerificationFailedListener(UpgradeBilling owner)
	{
		this.owner = owner;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {}	
}
