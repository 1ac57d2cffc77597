/*
 * Product title, price and description read by SkuDetailsTask, with a flag for a failed load.
 */
package com.zallario.calculator;

public class SkuDetails
{
	String title;
	String price;
	String description;
	boolean loadFailed = false;
}
