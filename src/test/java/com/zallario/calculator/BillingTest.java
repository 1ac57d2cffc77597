/*
 * Robolectric tests for the billing fragment tagged in_app_billing. Each test launches the
 * calculator, drives the upgrade state through the billing service Robolectric binds, and checks
 * which keypad keys are shown. Some tests swap in an IInAppBillingService stub that overrides one
 * call. assertKeys expects the paid keys and the upgrade key in opposite states.
 */
package com.zallario.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.android.vending.billing.IInAppBillingService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	/**
	 * Id names of the keys that show only when upgraded.
	 */
	private static final String PAID = "expr conv cubic cylinder box triangle";

	@Test
	public void checkSettlesToFreeAndTheUpgradeButtonNeverUnlocks() throws Exception {
		app().setUnbindServiceCallsOnServiceDisconnected(false); // as on a device
		Activity activity = Screen.launch();
		assertEquals(PurchaseStatus.Free, billing(activity).getUpgradeState());
		assertKeys(activity, false);
		Screen.press(activity, "upgrade");
		// Confirming the upgrade dialog leaves Cant_bill here, and the paid keys stay locked.
		clickPositive();
		assertEquals(PurchaseStatus.Cant_bill, billing(activity).getUpgradeState());
		assertKeys(activity, false);
		// Setting Upgraded directly shows every paid key and hides upgrade.
		billing(activity).setUpgradeState(PurchaseStatus.Upgraded);
		assertKeys(activity, true);
	}

	@Test
	public void ownershipCheckGivesFreeWhenNothingOwnedAndCantBillWhenNotSupported() throws Exception {
		Activity activity = Screen.launch();
		// Starts from Upgraded, so the recheck has to reset the state to Free.
		billing(activity).setUpgradeState(PurchaseStatus.Upgraded);
		recheck(activity);
		assertEquals(PurchaseStatus.Free, billing(activity).getUpgradeState());
		app().setComponentNameAndServiceForBindService(null, new IInAppBillingService.Stub() {
			@Override
			public int isBillingSupported(int apiVersion, String packageName, String type) {
				// This reply to the support check makes the recheck report Cant_bill.
				return 3;
			}
		});
		recheck(activity);
		assertEquals(PurchaseStatus.Cant_bill, billing(activity).getUpgradeState());
		assertKeys(activity, false);
	}

	@Test
	public void purchaseResultThatFailsVerificationGivesFreeAndTheDialog() throws Exception {
		app().setUnbindServiceCallsOnServiceDisconnected(false);
		app().setComponentNameAndServiceForBindService(null, new IInAppBillingService.Stub() {
			@Override
			public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
				Bundle bundle = new Bundle();
				bundle.putInt("RESPONSE_CODE", 0);
				// A response code of 0 with a buy intent lets the purchase flow launch; the empty
				// intent itself does nothing.
				bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
						new Intent(), PendingIntent.FLAG_IMMUTABLE));
				return bundle;
			}
		});
		Activity activity = Screen.launch();
		Screen.press(activity, "upgrade");
		clickPositive();
		// The buy intent is launched for a result with request code 817, which the result below
		// reuses.
		assertEquals(817, shadowOf(activity).getLastIntentSenderRequest().requestCode);
		// Set to Upgraded first, so ending at Free shows that the failed verification resets the
		// state.
		billing(activity).setUpgradeState(PurchaseStatus.Upgraded);
		// Purchase data for the upgrade product with a signature that fails verification.
		Intent result = new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"nhn_1_upgrade_one\"}")
				.putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl");
		shadowOf(activity).callOnActivityResult(817, Activity.RESULT_OK, result);
		Screen.idle();
		assertEquals(PurchaseStatus.Free, billing(activity).getUpgradeState());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.purchase_could_not_be_verified),
				((TextView) shadowOf(dialog).getView()).getText().toString());
	}

	private static ShadowApplication app() {
		return shadowOf(RuntimeEnvironment.getApplication());
	}

	private static InAppBilling billing(Activity activity) {
		return (InAppBilling) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("in_app_billing");
	}

	/** Waits for the running details fetch (it releases the bind), then checks ownership again. */
	private static void recheck(Activity activity) throws Exception {
		// Waits for the running details fetch to finish before idling.
		billing(activity).googleBilling.skuTask.get();
		Screen.idle();
		((CalculatorActivity) activity).checkBilling();
		Screen.idle();
	}

	private static void clickPositive() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Clicks the positive button directly, then runs the looper so the click's work finishes.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screen.idle();
	}

	/** The paid keys show when upgraded; the upgrade key shows otherwise. */
	private static void assertKeys(Activity activity, boolean upgraded) {
		Screen.idle();
		// The key name is the failure message, so a mismatch names the key.
		for (String key : PAID.split(" ")) assertEquals(key, upgraded, shown(activity, key));
		assertEquals(!upgraded, shown(activity, "upgrade"));
	}

	/** A view with that id is shown with a width (the phone keypads collapse a hidden key to width 0). */
	private static boolean shown(Activity activity, String name) {
		return shown(activity.getWindow().getDecorView(), activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
	}

	private static boolean shown(View v, int id) {
		// Depth-first search; the first view with that id that is shown and has a nonzero width
		// ends it.
		if (v.getId() == id && v.isShown() && v.getWidth() > 0) return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (shown(((ViewGroup) v).getChildAt(i), id)) return true;
		return false;
	}
}
