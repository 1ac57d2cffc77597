/*
 * Keeps the middleman in step with the visible main page. History selects keypad 0. The calculator
 * and multifunction pages first route input to their own scientific calculator, then select
 * keypads 1 and 2. Any other page number changes nothing.
 */
package com.zallario.calculator;

public class PageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
	final MainSW384 host;

	public PageChangeListener(MainSW384 host) {
		super();

		this.host = host;
	}

	@Override
	public void onPageSelected(int page) {
		Middleman middleman = host.getMiddleman();
		if (page == 0) {
			// history
			middleman.setKeypadIndex(0);
		} else if (page == 1) {
			// scientific calculator
			middleman.setInputRouter(host.getScientificCalculator());
			middleman.setKeypadIndex(1);
		} else if (page == 2) {
			// multifunction
			middleman.setInputRouter((ScientificCalculator) host
					.getSupportFragmentManager().findFragmentByTag(
							"multifunction_sci_calc"));
			middleman.setKeypadIndex(2);
		}
	}
}
