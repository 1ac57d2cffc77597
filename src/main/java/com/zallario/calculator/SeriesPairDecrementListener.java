/*
 * Steps a MultivaluedResult's index down by one and redraws its label, both value buttons and the
 * plot in place. The widgets are found through the clicked button's parent, so the dec button must
 * share that parent with them. k can go negative; for example, from 0 the label shows k = -1.
 */
package com.zallario.calculator;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

class SeriesPairDecrementListener implements View.OnClickListener {
	final MultivaluedResult owner;

	SeriesPairDecrementListener(MultivaluedResult owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.index--;

		ViewGroup view = (ViewGroup) v.getParent();

		TextView kval = view.findViewById(R.id.kvalue);

		kval.setText("k = " + Integer.toString(owner.index));

		Button value_button = view.findViewById(R.id.value1);

		value_button.setText(NumberFormatter
				.format(owner.first.getValue(owner.index)));

		value_button = view.findViewById(R.id.value2);

		value_button.setText(NumberFormatter
				.format(owner.second.getValue(owner.index)));

		ComplexView complex_view = view.findViewById(R.id.complex_view);

		complex_view.setValues(owner.first.getValue(owner.index),
				owner.second.getValue(owner.index));
	}
}
