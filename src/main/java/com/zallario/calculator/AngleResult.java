/*
 * Result card for one complex value shown as an angle: the real part in radians and in degrees,
 * each on a button that sends its value to the middleman fragment through AngleValueClickListener,
 * plus an AngleView drawing the angle.
 */
package com.zallario.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class AngleResult extends ButtonGridAdapter {
	Complex value;

	public AngleResult(Complex value) {
		this.value = value;
	}

	@Override
	public int getLayoutId() {
		return R.layout.angle_result;
	}

	@Override
	public View getView(Context context, View inView, ViewGroup parent) {

		// Reuses the recycled view when one is given; otherwise it inflates the layout with no
		// parent.
		if (inView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			inView = inflater.inflate(R.layout.angle_result, null);
		}

		Button rad_button = inView.findViewById(R.id.value_rad);

		rad_button.setText(NumberFormatter.format(value));

		rad_button
				.setOnClickListener(new AngleValueClickListener(this, value));

		Button deg_button = inView.findViewById(R.id.value_deg);

		// Only the real part is converted; for example, a real part of π gives 180.0.
		double angle = 180.0 / Math.PI * value.getReal();

		String deg_s = Double.toString(angle);

		deg_button.setText(deg_s);

		Complex deg_ec = new Complex(angle, 1L, 0.0, 1L);

		deg_button
				.setOnClickListener(new AngleValueClickListener(this, deg_ec));

		AngleView view = inView.findViewById(R.id.angle_view);

		view.setAngle(value);

		return inView;
	}

	@Override
	public ButtonGridAdapter copy() {
		return null;
	}

	@Override
	protected Complex[] createOperations() {
		return null;
	}
}
