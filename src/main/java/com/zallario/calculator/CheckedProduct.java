package com.zallario.calculator;

/**
 * The product of two longs: whether it overflowed, its double value and its exact value.
 */
class CheckedProduct {
	public boolean overflowed = false;
	public double approximate;
	/**
	 * Holds 0 when overflowed is true, so read approximate in that case.
	 */
	public long exact;
	
	CheckedProduct(boolean overflowed, double approximate, long exact) {
		this.overflowed = overflowed;
		this.approximate = approximate;
		this.exact = exact;
	}
}
