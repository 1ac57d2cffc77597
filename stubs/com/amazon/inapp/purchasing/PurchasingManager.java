// Stand-in for the Amazon in-app purchasing library (com.amazon.inapp.purchasing), not the real
// library: it always answers "not purchased". It offers only what the app calls.
package com.amazon.inapp.purchasing;

public class PurchasingManager
{
	/** No store is reachable here: every purchase request fails, so nothing is ever bought. */
	public static String initiatePurchaseRequest(String sku)
	{
		// The real library returns a request id; this throws.
		throw new IllegalStateException("no store: " + sku + " cannot be purchased");
	}
}
