/*
 * Upgrade states reported by the billing fragment through getPurchaseStatus.
 */
package com.zallario.calculator;

public enum PurchaseStatus {
	Upgraded, Free, Cant_bill
}
