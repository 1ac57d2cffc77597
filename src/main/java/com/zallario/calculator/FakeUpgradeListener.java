/*
 * OK-button handler for the dialog queryPurchases shows when an owned purchase fails signature
 * verification; it only closes the dialog.
 */
package com.zallario.calculator;

import android.content.DialogInterface;

class FakeUpgradeListener implements DialogInterface.OnClickListener
{
	final UpgradeBilling owner;
	
	FakeUpgradeListener(UpgradeBilling owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
