/*
 * Callback that fills the multifunction scroller row for a given host activity.
 */
package com.zallario.calculator;

import android.widget.LinearLayout;

public interface MultifunctionLayoutSetup {
	public void setupLayout(CalculatorActivity host, LinearLayout scroller);
}
