/*
 * Dialog click handler that starts an in-app purchase request for a fixed upgrade item; if
 * starting the request throws, it reports Cant_bill to the owner's host.
 */
package com.zallario.calculator;

import android.content.DialogInterface;

import com.amazon.inapp.purchasing.PurchasingManager;

class UpgradeClickListener implements DialogInterface.OnClickListener {

	final DialogOwner owner;
	
	UpgradeClickListener(DialogOwner owner){
		this.owner=owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try{
			String sku="nhn_1_upgrade_one";
	     	PurchasingManager.initiatePurchaseRequest(sku);
		}catch(Exception ex){
			owner.host.setPurchaseStatus(PurchaseStatus.Cant_bill);
		}
	}
	
}
