/*
 * OK-button handler for the upgrade dialog when product details failed to load; it only closes the
 * dialog.
 */
package com.zallario.calculator;

import android.content.DialogInterface;

class SkuErrorListener implements DialogInterface.OnClickListener
{
	final UpgradeBilling owner;
	
	SkuErrorListener(UpgradeBilling owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {}	
}
