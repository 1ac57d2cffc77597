package com.zallario.calculator;

import android.view.View;

public class AngleModeToggleListener implements View.OnLongClickListener {
	@Override
	public boolean onLongClick(View v) {
		// Flips the shared angle mode and tells the host the new mode so its indicator matches.
		if (Complex.getAngleMode() == AngleMode.DEGREES) {
			Complex.setAngleMode(AngleMode.RADIANS);
			KeypadBinder.middleman.setModifier(AngleMode.RADIANS);
		} else {
			Complex.setAngleMode(AngleMode.DEGREES);
			KeypadBinder.middleman.setModifier(AngleMode.DEGREES);
		}
		return true;
	}
}
