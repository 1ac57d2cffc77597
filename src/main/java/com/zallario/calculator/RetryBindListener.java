/*
 * Upgrade-button handler from showUpgradeDialog that binds the billing service again; with queried
 * set, the new connection leads to startPurchase.
 */
package com.zallario.calculator;

import android.content.DialogInterface;

class RetryBindListener implements DialogInterface.OnClickListener
{
	final UpgradeBilling owner;
	
	RetryBindListener(UpgradeBilling owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// If bindService throws, the error dialog is shown and the state becomes Cant_bill.
		try
		{
			owner.bindService();
		}
		catch (Exception e)
		{
			owner.showBillingError();
			owner.listener.setUpgradeState(PurchaseStatus.Cant_bill);
		}
	}
	
}
