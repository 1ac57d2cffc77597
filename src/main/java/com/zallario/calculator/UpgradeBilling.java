/*
 * Runs the upgrade purchase against the Play billing service and reports the outcome as Upgraded,
 * Free or Cant_bill through listener.setUpgradeState. bindService and unbindService keep a
 * semaphore-guarded reference count, so the service is bound on the first reference and unbound on
 * the last. When the connection arrives, BillingServiceConnection calls queryPurchases and starts
 * a SkuDetailsTask, or, once queried is set, calls startPurchase. showUpgradeDialog waits briefly
 * on that task, and handleActivityResult verifies what the buy flow returns.
 */
package com.zallario.calculator;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeBilling
{
	/**
	 * Shared connection object; its service field is the billing interface that startPurchase and
	 * the consume step call.
	 */
	BillingServiceConnection bindBillingService;
	private SkuDetails skuDetails;
	/**
	 * Base64 text of the X.509-encoded RSA public key that verifySignature uses to check purchase
	 * signatures.
	 */
	private StringBuilder publicKey;
	/**
	 * Product id matched against owned items and sent to getBuyIntent; SkuDetailsTask requests the
	 * same literal.
	 */
	private String sku = "nhn_1_upgrade_one";	
	@SuppressWarnings("rawtypes")
	SkuDetailsTask skuTask;
	CalculatorActivity activity;
	InAppBilling listener;
	/**
	 * Set by queryPurchases and cleared by refresh; BillingServiceConnection uses it to choose
	 * between querying and purchasing.
	 */
	boolean queried;

	private Semaphore lock;
	/**
	 * Number of bindService calls not yet matched by unbindService; the service is bound when it
	 * goes from 0 to 1 and unbound when it goes from 1 to 0.
	 */
	private int bindCount;

	/**
	 * Set by showBillingError; after that, a failed bind reports Cant_bill without showing the
	 * dialog again.
	 */
	private boolean inErrorState;
	/**
	 * Counts showUpgradeDialog calls that found no service and then bound successfully; it is
	 * never reset here.
	 */
	private int errorCount;
	
	public UpgradeBilling(CalculatorActivity activity, InAppBilling displayListener)
	{
		this.activity = activity;
		listener = displayListener;
		errorCount = 0;
		// With one permit, the semaphore acts as a mutual-exclusion lock for bindCount.
		lock = new Semaphore(1);
		
		bindBillingService = new BillingServiceConnection();
		// The back-reference lets the connection callbacks reach the activity, the listener and
		// the query and purchase methods.
		bindBillingService.owner = this;
	}
	
	void queryPurchases(IInAppBillingService service) throws RemoteException, JSONException
	{
		// Set before any call that can throw, so later connections go to startPurchase even if
		// this query fails.
		queried = true;
		
		// A null continuation token asks for the first page of owned items, and only that page is
		// read.
		String continuationToken = null;
		
		Bundle ownedItems = service.getPurchases(3, activity.getPackageName(), "inapp", continuationToken);
			
		int response = ownedItems.getInt("RESPONSE_CODE");
		if (response != 0)
			throw new RuntimeException("Can't bill");
		
		ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
		ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
		ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
		// The three lists are parallel, one entry per owned item, so their sizes must agree.
		if (ownedSkus.size() != purchaseDataList.size() || purchaseDataList.size() != signatureList.size())
			throw new RuntimeException("Google play returning corrupted data.");
		Iterator<String> itemSkuIterator = ownedSkus.iterator();
		Iterator<String> boughtIterator = purchaseDataList.iterator();
		Iterator<String> signatureIterator = signatureList.iterator();
		
		boolean upgraded = false;
		while (itemSkuIterator.hasNext() && boughtIterator.hasNext() && signatureIterator.hasNext())
		{
			String itemSku = itemSkuIterator.next();
			String purchaseData = boughtIterator.next();
			String signature = signatureIterator.next();

			// Parsed before verification, so malformed purchase data throws JSONException to the
			// caller whatever the signature.
			JSONObject jo = new JSONObject(purchaseData);
			// States are set in list order and the last one wins: [unverified, verified] ends
			// Upgraded, while [verified, unverified] ends Free, because upgraded is already true
			// and the final Free is skipped.
			if (verifySignature(purchaseData, signature))
			{
				if (itemSku.contentEquals(sku))
				{
					listener.setUpgradeState(PurchaseStatus.Upgraded);
					upgraded = true;
				}
			}
			else		
			{
				listener.setUpgradeState(PurchaseStatus.Free);
				AlertDialog.Builder AboutBox = new AlertDialog.Builder(activity);
				TextView uaglytv = new TextView(activity);
				uaglytv.setText(activity.getString(R.string.fake_upgrade));
				AboutBox.setView(uaglytv);
				
				AboutBox.setPositiveButton(activity.getText(R.string.OK), new FakeUpgradeListener(this));
				AlertDialog goaway = AboutBox.create();
				goaway.show();
				
				// consume the purchase that failed verification
				bindBillingService.service.consumePurchase(3, activity.getPackageName(), jo.getString("purchaseToken"));
			}
		}
		// This also covers an empty list, where no owned items leaves the state Free.
		if (!upgraded)
			listener.setUpgradeState(PurchaseStatus.Free);
	}

	/**
	 * Decodes the key, builds an RSA public key and checks a SHA1withRSA signature over the
	 * purchase data bytes against the Base64-decoded signature; any exception, including null
	 * input or an unreadable key, gives false.
	 */
	private boolean verifySignature(String purchaseData, String signature)
	{		
		try
		{
			byte[] decodedKey = Base64Codec.decode(publicKey.toString());
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
	
			PublicKey agreedUponKey = keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
		
		    Signature sig = Signature.getInstance("SHA1withRSA");
		    sig.initVerify(agreedUponKey);
		    sig.update(purchaseData.getBytes());
		    return sig.verify(Base64Codec.decode(signature));
		 } 
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Checks ownership again: the next connection queries the owned purchases.
	 */
	public void refresh()
	{
		queried = false;
		bindService();
	}

	/**
	 * Returns false only when the bind call itself failed (the count is rolled back then).
	 */
	final boolean bindService()
	{
		boolean doBinding = false;
		// An interrupted acquire retries the whole method through recursion.
		try { lock.acquire(); } catch (Exception e) {return bindService();}
		bindCount++;
		// Only the call that raises the count from 0 to 1 binds; other calls just add a reference,
		// so each true return must later be matched by one unbindService.
		if (bindCount == 1)
			doBinding = true;
		lock.release();		
		
		if (doBinding)
		{
			// The intent names the billing action and the store package, and BIND_AUTO_CREATE
			// creates the service if it is not running.
			if (!activity.bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), bindBillingService, Context.BIND_AUTO_CREATE))
			{
				// Undoes the count that was just added, so a failed bind holds no reference.
				unbindService();
				//prompt and give up on upgrade
				if (!inErrorState)
					showBillingError();
				else
					listener.setUpgradeState(PurchaseStatus.Cant_bill);
				android.util.Log.i("billing", " binding call failed");
				return false;
			}
			else
				android.util.Log.i("billing", " binding call succeeded");
		}
		return true;
	}
	
	final void unbindService()
	{
		boolean doUnbinding = false;
		// An interrupted acquire retries through recursion, as in bindService.
		try { lock.acquire(); } catch (Exception e) {unbindService(); return;}
		bindCount--;
		if (bindCount == 0)
			doUnbinding = true;
		lock.release();
		
		if (doUnbinding)
		{
			// unbindService does not call onServiceDisconnected, so bindBillingService.service
			// keeps its last value after this.
			activity.unbindService(bindBillingService);
			android.util.Log.i("billing", "called unbinding billing service");
		}
	}

	final void showBillingError()
	{
		// Marks the error state so later bind failures only set Cant_bill, then reports Free and
		// shows the notice.
		inErrorState = true;
		listener.setUpgradeState(PurchaseStatus.Free);
		
		AlertDialog.Builder AboutBox = new AlertDialog.Builder(activity);
		TextView uaglytv = new TextView(activity);
		uaglytv.setText(activity.getText(R.string.iab_error));
		AboutBox.setTitle(activity.getText(R.string.notice));
		AboutBox.setView(uaglytv);
		
		AboutBox.setPositiveButton(activity.getText(R.string.OK), new BindErrorListener(this));
		AlertDialog goaway = AboutBox.create();
		goaway.show();
	}
	
	public void startPurchase() throws IntentSender.SendIntentException, RemoteException
	{
		// Requires a connected service; it requests a buy intent for sku, with a fixed developer
		// payload string as the last argument.
		Bundle buyIntentBundle = bindBillingService.service.getBuyIntent(3, activity.getPackageName(), this.sku, "inapp", "dev-payload002");
		int response = buyIntentBundle.getInt("RESPONSE_CODE");
		
		if (response == 0)
		{
			PendingIntent pendingIntent = buyIntentBundle
					.getParcelable("BUY_INTENT");
			// The activity receives the outcome in its activity-result callback under request code
			// 817, and no intent flags are changed.
			activity.startIntentSenderForResult(
					pendingIntent.getIntentSender(), 817, new Intent(),
					Integer.valueOf(0), Integer.valueOf(0),
					Integer.valueOf(0));

		}
		//response 7: query the existing purchases instead.
		else if (response == 7)
		{
			try
			{
				queryPurchases(bindBillingService.service);			
			}
			catch (Exception e)
			{
				listener.setUpgradeState(PurchaseStatus.Cant_bill);
				// When this runs inside BillingServiceConnection, its catch sees the exception,
				// clears the service and sets Cant_bill again.
				throw new RuntimeException("upgrade couldn't be completed.");
			}
		}
		else
		{
			listener.setUpgradeState(PurchaseStatus.Cant_bill);
			throw new RuntimeException("upgrade couldn't be completed.");	
		}
	
	}

	public void handleActivityResult(Intent data)
	{
		// data and its extras must be non-null, or this throws.
		int responseCode = data.getExtras().getInt("RESPONSE_CODE");
		
		// Codes 0 and 7 are both treated as carrying purchase data and a signature to check.
		if (responseCode == 0 || responseCode == 7)
		{
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
			
			if (verifySignature(purchaseData, signature))
			{
				listener.setUpgradeState(PurchaseStatus.Upgraded);
			}
			else
			{
				listener.setUpgradeState(PurchaseStatus.Free);
				AlertDialog.Builder AboutBox = new AlertDialog.Builder(activity);
				TextView uaglytv = new TextView(activity);
				uaglytv.setText(activity.getString(R.string.purchase_could_not_be_verified));
				AboutBox.setTitle(activity.getString(R.string.notice));
				
				AboutBox.setView(uaglytv);
				AboutBox.setPositiveButton(activity.getText(R.string.OK), new VerificationFailedListener(this));
				AlertDialog goaway = AboutBox.create();
				goaway.show();
			}
		}
		else
			listener.setUpgradeState(PurchaseStatus.Cant_bill);
		
		// Drops one binding reference on every path.
		unbindService();
	}

	public void showUpgradeDialog()
	{
		AlertDialog.Builder AboutBox = new AlertDialog.Builder(activity);
		
		// With no connected service, the state is set to Free and a bind is attempted; the dialog
		// is not shown on this call.
		if (bindBillingService == null || bindBillingService.service == null)
		{
			listener.setUpgradeState(PurchaseStatus.Free);
			if (bindService())
			{
				errorCount++;
				// Example: on the third call that finds no service and binds successfully,
				// errorCount becomes 3, which is over 2, so the account message replaces the
				// toast.
				if (errorCount > 2)
				{
					activity.showMessage("Error", "OK", "An error keeps happening that is known to occurr when the phone is not linked to a Google account.   To purchase the upgrade or activate the upgrade, you need to link the device to a Google account and sign in to Google Play.");
				}
				else
					Toast.makeText(activity, activity.getText(R.string.wait_for_sku), Toast.LENGTH_LONG).show();
			}
			// A failed bind call is reported by bindService itself.
		}
		else
		{
			try
			{
				//try to get sku for 1s.  beyond that, it's probably still initializing.
				skuDetails = (SkuDetails) skuTask.get(1000, TimeUnit.MILLISECONDS);
				if (skuDetails == null)
					throw new RuntimeException("get sku details timeout");
			}
			catch (Exception e)
			{
				listener.setUpgradeState(PurchaseStatus.Free);
				skuDetails = new SkuDetails();
				skuDetails.loadFailed = true;
			}
			
			View dialogView = LayoutInflater.from(activity).inflate(R.layout.upgrade_dialog, null);
			AboutBox.setView(dialogView);
			
			if (skuDetails.loadFailed)
			{
				TextView spacer = ((TextView)(dialogView.findViewById(R.id.spacer)));
				spacer.setVisibility(TextView.INVISIBLE);
				((TextView)(dialogView.findViewById(R.id.product_name))).setVisibility(TextView.INVISIBLE);
				((TextView)(dialogView.findViewById(R.id.price))).setVisibility(TextView.INVISIBLE);
				((TextView)(dialogView.findViewById(R.id.description))).setText(activity.getResources().getString(R.string.get_sku_error));
				// A fresh load starts so that the next time the dialog opens it may have details.
				skuTask = new SkuDetailsTask(this);
				skuTask.execute(new Void[0]);
			}
			else
			{
				((TextView)(dialogView.findViewById(R.id.product_name))).setText(skuDetails.title);
				((TextView)(dialogView.findViewById(R.id.price))).setText(skuDetails.price);
				((TextView)(dialogView.findViewById(R.id.description))).setText(skuDetails.description);
			}
				
			// The failure dialog's OK only closes it; the success dialog's upgrade button rebinds
			// through RetryBindListener.
			if (skuDetails.loadFailed)
				AboutBox.setPositiveButton(activity.getText(R.string.OK), new SkuErrorListener(this));
			else
				AboutBox.setPositiveButton(activity.getText(R.string.upgrade), new RetryBindListener(this));

			AlertDialog goaway = AboutBox.create();
			goaway.show();
		}
	}
}
