/*
 * Main calculator page. It inflates a compact or normal layout by screen size, builds 1 or 3 input
 * lines, then wires the retained line array, middleman and scientific calculator to each other and
 * selects keypad 1. It ends by replaying any pending widget value through handleIntent(null).
 */
package com.zallario.calculator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CalculatorFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		DisplayMetrics metrics = new DisplayMetrics();

		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// The longer screen side in inches; below 3 counts as small, for example 320 px at 160 dpi
		// gives 2.0.
		double diagonal = Math.max(
				metrics.heightPixels / metrics.ydpi,
				metrics.widthPixels / metrics.xdpi);

		boolean isSmall = diagonal < 3;

		View rootView = null;
		if (isSmall) {
			rootView = inflater.inflate(R.layout.small_phone_main, container,
					false);
		} else {
			rootView = inflater.inflate(R.layout.main, container, false);
		}

		CalculatorActivity host = (CalculatorActivity) getActivity();
		LineArray array = ((LineArray) host.getSupportFragmentManager()
				.findFragmentByTag("line_array"));

		if (isSmall) {
			array.buildInputs(1);
		} else {
			array.buildInputs(3);
		}

		// Called only for its lazy lookup, so the memory fragment is cached and retained.
		host.getMemory();
		Middleman middleman = host.getMiddleman();
		ScientificCalculator sci = host.getScientificCalculator();
		middleman.setInputRouter(sci);
		sci.setMiddleman(middleman);
		array.setMiddleman(middleman);
		sci.setLineArray(array);

		middleman.setKeypadIndex(1);

		((History) host.getSupportFragmentManager().findFragmentByTag("history")).setRetainInstance(true);

		host.handleIntent((Intent) null);

		return rootView;
	}
}
