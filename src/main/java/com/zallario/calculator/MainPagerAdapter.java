/*
 * Supplies the three main pages in order: index 0 is history, 1 is the calculator, and any other
 * index the multifunction page. Each getItem call creates a new fragment; PageChangeListener uses
 * the same numbering to switch keypads.
 */
package com.zallario.calculator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

class MainPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	final MainSW384 mainActivity;

	FragmentManager fragmentManager;

	public MainPagerAdapter(MainSW384 mainActivity, FragmentManager fm) {
		super(fm);

		this.mainActivity = mainActivity;

		fragmentManager = fm;
	}

	@Override
	public Fragment getItem(int i) {
		if (i == 0) {
			return new HistoryFragment();
		} else if (i == 1) {
			return new CalculatorFragment();
		} else {
			return new MultifunctionFragment();
		}
	}

	@Override
	public int getCount() {
		return 3;
	}
}
