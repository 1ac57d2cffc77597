/*
 * Receives the billing service binding for UpgradeBilling. On connect it wraps the binder and
 * checks that in-app billing is supported. On the first connection it then queries owned purchases
 * and starts a product details load; once purchases have been queried, it starts a purchase
 * instead. Any failure clears the service and reports Cant_bill through the owner's listener.
 */
package com.zallario.calculator;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

public class BillingServiceConnection implements ServiceConnection
{
	/**
	 * Null until a connection arrives, and null again after a failure or disconnect;
	 * SkuDetailsTask and showUpgradeDialog test it before use.
	 */
	public IInAppBillingService service;
	UpgradeBilling owner;
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder symble)
	{
		android.util.Log.i("billing", "entered onServiceConnected");
		service = IInAppBillingService.Stub.asInterface(symble);
		
		try
		{
			String packageName = owner.activity.getPackageName();
			
			int followup = service.isBillingSupported(3, packageName, "inapp");
			if (followup != 0)
				throw new RuntimeException("Can't bill");
			// queried is set by queryPurchases and cleared only by refresh, so later connections
			// go straight to startPurchase.
			if (!owner.queried)
			{
				owner.queryPurchases(service);				
				owner.skuTask = new SkuDetailsTask(owner);
				owner.skuTask.execute(new Void[0]);
			}
			else
			{
				owner.startPurchase();
			}
		} 
		catch (Exception e)
		{
			service = null;
			owner.listener.setUpgradeState(PurchaseStatus.Cant_bill);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		service = null;
		android.util.Log.i("billing", " billing service DISCONNECTED");
	}
}
