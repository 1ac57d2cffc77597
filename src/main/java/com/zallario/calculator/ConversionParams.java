package com.zallario.calculator;

/**
 * Holds a sign, a magnitude and a divisor together.
 */
class ConversionParams {
	public boolean negative = false;
	public double magnitude;
	public long divisor;
	
	ConversionParams(boolean negative, double magnitude, long divisor) {
		this.negative = negative;
		this.magnitude = magnitude;
		this.divisor = divisor;
	}
}
