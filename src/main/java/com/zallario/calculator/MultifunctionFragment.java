/*
 * Multifunction page: it inflates its layout and connects the separate scientific calculator
 * tagged "multifunction_sci_calc" to the shared middleman. Input is routed to that calculator by
 * PageChangeListener when page 2 is selected.
 */
package com.zallario.calculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MultifunctionFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.multifunction_fragment,
				container, false);

		CalculatorActivity host = (CalculatorActivity) getActivity();

		Middleman middleman = host.getMiddleman();

		ScientificCalculator sci = (ScientificCalculator) host
				.getSupportFragmentManager().findFragmentByTag(
						"multifunction_sci_calc");

		sci.setMiddleman(middleman);

		return rootView;
	}
}
