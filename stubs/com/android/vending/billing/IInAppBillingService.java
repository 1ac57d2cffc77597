// Stand-in for the Google Play in-app billing service (com.android.vending.billing), not the real
// library: it always answers "not purchased" (billing supported, nothing owned, no purchase possible).
// It offers only what the app calls. A test may bind its own subclass of Stub to answer otherwise.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public interface IInAppBillingService
{
	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

	int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) throws RemoteException;

	public static class Stub extends Binder implements IInAppBillingService
	{
		/** The bound binder if it is a service itself (a test's Stub), otherwise this stand-in. */
		public static IInAppBillingService asInterface(IBinder binder)
		{
			if (binder instanceof IInAppBillingService)
				return (IInAppBillingService) binder;
			// Never null here, unlike the real asInterface, which gives null for a null binder.
			return new Stub();
		}

		/** Billing is supported (0). */
		@Override
		public int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException
		{
			return 0;
		}

		/** Nothing owned: RESPONSE_CODE 0 and three empty lists. */
		@Override
		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException
		{
			Bundle bundle = new Bundle();
			bundle.putInt("RESPONSE_CODE", 0);
			bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
			bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
			bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
			return bundle;
		}

		/** Nothing is owned, so nothing is consumed (non-zero: not done). */
		@Override
		public int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException
		{
			return 1;
		}

		/** No purchase possible: a non-zero RESPONSE_CODE and no BUY_INTENT. */
		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException
		{
			Bundle bundle = new Bundle();
			bundle.putInt("RESPONSE_CODE", 1);
			return bundle;
		}

		/** One entry per asked id (title, price, description), saying that nothing can be bought here. */
		@Override
		public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) throws RemoteException
		{
			ArrayList<String> details = new ArrayList<String>();
			try
			{
				for (String sku : skus.getStringArrayList("ITEM_ID_LIST"))
				{
					// Entries have no productId, which Google Play's details always carry.
					JSONObject object = new JSONObject();
					object.put("title", sku);
					object.put("price", "-");
					object.put("description", "Stand-in billing service: no purchase possible.");
					details.add(object.toString());
				}
			}
			catch (JSONException e)
			{
				throw new RemoteException(e.getMessage());
			}
			Bundle bundle = new Bundle();
			bundle.putInt("RESPONSE_CODE", 0);
			bundle.putStringArrayList("DETAILS_LIST", details);
			return bundle;
		}
	}
}
