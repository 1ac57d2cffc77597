package com.zallario.calculator;

/**
 * Billing backend for the Amazon store (InAppBilling with StoreType.Amazon). Its dialogs' buttons
 * are UpgradeClickListener ("buy") and the listeners that only dismiss. No purchase response
 * reaches it, so it never reports Upgraded by itself.
 */
class DialogOwner
{
	/**
	 * This must be set before isAvailable or refresh is called, because both dereference it.
	 */
	CalculatorActivity host;

	/**
	 * True while the upgrade is still for sale; callers then keep the paid feature locked.
	 */
	boolean isAvailable()
	{
		// Any status other than Upgraded counts as still available.
		return host.getPurchaseStatus() != PurchaseStatus.Upgraded;
	}

	/**
	 * Shows the known state again on the host's keypads.
	 */
	void refresh()
	{
		// Writing the current status back runs the setter's side effects without changing the
		// status.
		host.setPurchaseStatus(host.getPurchaseStatus());
	}
}
