/*
 * Click handler for the conversion key. It looks up the billing fragment by its "in_app_billing"
 * tag. When that fragment reports available, it sets the Cant_bill upgrade state. Otherwise it
 * starts the Conversion activity with request code 933.
 */
package com.zallario.calculator;

import android.content.Intent;
import android.view.View;

import com.zallario.nh1.Conversion.Conversion;

public class ConversionClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		InAppBilling mBilling = (InAppBilling)KeypadBinder.middleman.getActivity().getSupportFragmentManager().findFragmentByTag(
				"in_app_billing");
		if (mBilling.isAvailable()) {
			mBilling.setUpgradeState(PurchaseStatus.Cant_bill);
		} else {
			Intent intent = new Intent(KeypadBinder.middleman.getActivity(), Conversion.class);
			KeypadBinder.middleman.getActivity().startActivityForResult(intent, 933);
		}
	}
}
