/*
 * Finishes any pending calculation, then replaces the input with the whole parts of the result's
 * real and imaginary parts, each cut toward zero.
 */
package com.zallario.calculator;

import android.view.SoundEffectConstants;
import android.view.View;

/**
 * Long press on roundfrac: the whole part, what the click's fractional part leaves (7/3 gives 2,
 * -2.75 gives -2).
 */
public class RoundFractionLongClickListener implements View.OnLongClickListener {
	@Override
	public boolean onLongClick(View v) {
		v.playSoundEffect(SoundEffectConstants.CLICK);
		Complex cdouble;
		try {
			// Pressing = first makes the current expression the final value; a null value or any
			// exception leaves input as it is.
			KeypadBinder.middleman.sendChar('=');
			cdouble = KeypadBinder.middleman.getCurrentExpression();
			if (cdouble == null) {
				return true;
			}
		} catch (Exception ignored) {
			return true;
		}
		KeypadBinder.middleman.clearRouter();
		double r = cdouble.getRealNumerator();
		double i = cdouble.getImagNumerator();
		long r_d = cdouble.getRealDenominator();
		long i_d = cdouble.getImagDenominator();
		if (r_d > 1) {
			// Integer division of the numerator. Java's remainder keeps the numerator's sign, so
			// -11/4 gives (-11 - -3) / 4 = -2.
			r = ((long)r - (long)r % r_d) / r_d;
		} else {
			r = (r < 0) ? Math.ceil(r) : Math.floor(r);
		}
		if (i_d > 1) {
			i = ((long)i - (long)i % i_d) / i_d;
		} else {
			i = (i < 0) ? Math.ceil(i) : Math.floor(i);
		}
		KeypadBinder.middleman.sendExpression(new Complex(r, 1, i, 1));
		return true;
	}
}
