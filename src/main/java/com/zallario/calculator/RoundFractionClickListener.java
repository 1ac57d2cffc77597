/*
 * Keeps only the fractional part of the current result. It sends '=' to evaluate, reads the
 * resulting Complex, clears the router, reduces the real and imaginary parts, and sends the new
 * expression back. An exception or null result ends the click early.
 */
package com.zallario.calculator;

import android.view.View;

public class RoundFractionClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Complex cdouble;
		try {
			KeypadBinder.middleman.sendChar('=');
			cdouble = KeypadBinder.middleman.getCurrentExpression();
			if (cdouble == null) {
				return;
			}
		} catch (Exception ignored) {
			return;
		}
		KeypadBinder.middleman.clearRouter();
		double r = cdouble.getRealNumerator();
		double i = cdouble.getImagNumerator();
		long r_d = cdouble.getRealDenominator();
		long i_d = cdouble.getImagDenominator();
		// With a denominator above 1, the remainder keeps the fraction: 7/3 gives 7 % 3 = 1, so
		// 1/3. Otherwise the integer part is dropped toward zero: -2.75 - ceil(-2.75) = -0.75.
		if (r_d > 1) {
			r = (long)r % r_d;
		} else {
			if (r < 0) {
				r = r - Math.ceil(r);
			} else {
				r = r - Math.floor(r);
			}
		}
		if (i_d > 1) {
			i = (long)i % i_d;
		} else {
			if (i < 0) {
				i = i - Math.ceil(i);
			} else {
				i = i - Math.floor(i);
			}
		}
		Complex newExpr = new Complex(r, r_d, i, i_d);
		KeypadBinder.middleman.sendExpression(newExpr);
	}
}
