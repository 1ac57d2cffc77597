/*
 * Long-press handler that flips the shared angle unit between degrees and radians, sets the same
 * unit as the middleman's modifier, and consumes the event.
 */
package com.zallario.calculator;

import android.view.View;

public class AngleModeToggleListener implements View.OnLongClickListener {
	@Override
	public boolean onLongClick(View v) {
		if (Complex.getAngleMode() == AngleUnit.DEGREES) {
			Complex.setAngleMode(AngleUnit.RADIANS);
			KeypadBinder.middleman.setModifier(AngleUnit.RADIANS);
		} else {
			Complex.setAngleMode(AngleUnit.DEGREES);
			KeypadBinder.middleman.setModifier(AngleUnit.DEGREES);
		}
		return true;
	}
}
