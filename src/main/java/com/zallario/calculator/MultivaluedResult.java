/*
 * Result card for two index-dependent values: a "k = n" label, increment and decrement buttons,
 * two value buttons and a ComplexView plotting both. The shared index starts at 0 and is changed
 * in place by SeriesPairIncrementListener and SeriesPairDecrementListener, which redraw the same
 * widgets; getView renders the state at the current index.
 */
package com.zallario.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class MultivaluedResult extends ButtonGridAdapter {
	/**
	 * Current k, read by the value-button listeners and changed by the step listeners.
	 */
	int index = 0;

	ValueSource first;

	ValueSource second;

	public MultivaluedResult(ValueSource first, ValueSource second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public int getLayoutId() {
		return R.layout.double_multivalued_result;
	}

	@Override
	public View getView(Context context, View inView, ViewGroup parent) {
		// Reuses a recycled view when given; a fresh inflation has no parent.
		if (inView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);

			inView = inflater.inflate(R.layout.double_multivalued_result, null);
		}

		TextView kval = (TextView) inView.findViewById(R.id.kvalue);

		kval.setText("k = " + Integer.toString(index));

		Button inc = (Button) inView.findViewById(R.id.inc);

		inc.setOnClickListener(new SeriesPairIncrementListener(this));

		Button dec = (Button) inView.findViewById(R.id.dec);

		dec.setOnClickListener(new SeriesPairDecrementListener(this));

		// Each value button gets its own listener bound to its source, so a click sends that
		// source's value at the k current when clicked.
		Button value_button = (Button) inView.findViewById(R.id.value1);

		value_button.setText(NumberFormatter
				.format(first.getValue(index)));

		value_button.setOnClickListener(new MultivaluedClickListener(this,
				first));

		value_button = (Button) inView.findViewById(R.id.value2);

		value_button.setText(NumberFormatter
				.format(second.getValue(index)));

		value_button.setOnClickListener(new MultivaluedClickListener(this,
				second));

		ComplexView view = (ComplexView) inView
				.findViewById(R.id.complex_view);

		view.setValues(first.getValue(index),
				second.getValue(index));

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
