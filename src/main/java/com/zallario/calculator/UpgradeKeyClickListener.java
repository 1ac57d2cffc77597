package com.zallario.calculator;

import android.view.View;

/**
 * The upgrade key: opens the upgrade dialog of the billing helper.
 */
public class UpgradeKeyClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		// Needs a fragment tagged "in_app_billing" on the middleman's activity; without it billing
		// is null and the next line throws.
		InAppBilling billing = (InAppBilling) KeypadBinder.middleman.getActivity()
				.getSupportFragmentManager().findFragmentByTag("in_app_billing");
		billing.googleBilling.showUpgradeDialog();
	}
}
