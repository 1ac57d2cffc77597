/*
 * History page: it inflates its layout, sets the fragment tagged "history" as its list's adapter
 * (so that fragment must be a ListAdapter), and refreshes the fragment tagged "history_ui" when
 * that one exists.
 */
package com.zallario.calculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class HistoryFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.history_page, container,
				false);

		CalculatorActivity host = (CalculatorActivity) getActivity();

		History history = (History) host.getSupportFragmentManager()
				.findFragmentByTag("history");
		((ListView) rootView.findViewById(R.id.history_listview))
				.setAdapter(history);

		HistoryUI hist_ui = (HistoryUI) host.getSupportFragmentManager()
				.findFragmentByTag("history_ui");
		if (hist_ui != null) {
			hist_ui.refresh();
		}

		return rootView;
	}
}
