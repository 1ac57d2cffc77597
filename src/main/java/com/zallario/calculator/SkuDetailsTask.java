/*
 * Background task that asks the connected billing service for the details of one product id and
 * returns them as SkuDetails, with loadFailed set when the response code is non-zero, an entry
 * fails to parse or the remote call throws. It then drops one binding reference through
 * unbindService. showUpgradeDialog reads the result with a timed get.
 */
package com.zallario.calculator;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

class SkuDetailsTask extends AsyncTask
{
	final UpgradeBilling owner;
	
	SkuDetailsTask(UpgradeBilling owner)
	{
		this.owner = owner;
	}
	
	protected SkuDetails loadSkuDetails(Void... param)
	{
		SkuDetails skuDetails = new SkuDetails();
		
		Bundle bundle = new Bundle();
		ArrayList<String> skuList = new ArrayList<String>();
		skuList.add("nhn_1_upgrade_one");
		bundle.putStringArrayList("ITEM_ID_LIST", skuList);
	
		try
		{
			if (owner.bindBillingService.service == null)
				throw new RuntimeException("couldn't connect to google play.");
			Bundle skuDetailsBundle = owner.bindBillingService.service.getSkuDetails(3, owner.activity.getPackageName(), "inapp", bundle);
		
			int response = skuDetailsBundle.getInt("RESPONSE_CODE");
			if (response == 0)
			{
				ArrayList<String> responseList = skuDetailsBundle.getStringArrayList("DETAILS_LIST");
				Iterator<String> it = responseList.iterator();
				// Each entry overwrites the same fields, so the last entry that parses wins; a bad
				// entry sets loadFailed even if a later one fills the fields.
				while (it.hasNext())
				{
					String thisResponse = it.next();
					try
					{
						JSONObject object = new JSONObject(thisResponse);
						skuDetails.title = object.getString("title");
						skuDetails.price = object.getString("price");
						skuDetails.description = object.getString("description");
					} catch (Exception e)
					{
						skuDetails.loadFailed = true;
					}
				}
			}
			else
				skuDetails.loadFailed = true;
		} catch (RemoteException e)
		{
			skuDetails.loadFailed = true;
			owner.listener.setUpgradeState(PurchaseStatus.Cant_bill);
		}
			
		// Decrements UpgradeBilling's binding count and unbinds when that count reaches zero.
		owner.unbindService();
		return skuDetails;
	}
	
	@Override
	protected Object doInBackground(Object... params)
	{
		// The raw AsyncTask passes Object[]; callers execute with new Void[0], so the cast to
		// Void[] holds.
		return loadSkuDetails((Void[])params);
	}
}
