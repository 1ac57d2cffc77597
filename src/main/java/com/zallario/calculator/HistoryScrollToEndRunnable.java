/*
 * Selects the last row of the given ListView, which scrolls the history list to its end; the
 * HistoryUI reference is only stored.
 */
package com.zallario.calculator;

import android.widget.ListView;

class HistoryScrollToEndRunnable implements Runnable
{
	private final ListView listView;
	final HistoryUI ui;
	
	HistoryScrollToEndRunnable(HistoryUI ui, ListView listView)
	{
		this.ui = ui;
		this.listView = listView;
	}
	
	@Override
	public void run()
	{
		listView.setSelection(listView.getCount() - 1);
	}
}
