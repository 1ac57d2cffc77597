/*
 * Memory button click: sends the stored quantity to the middleman fragment, named by the button's
 * label when the button text differs from the plain formatted value. The middleman is looked up
 * once, when the listener is built.
 */
package com.zallario.calculator;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;

public class MemoryClickListener implements View.OnClickListener {
	final MemoryUI memoryUI;

	Middleman middleman;

	Complex quantity;

	public MemoryClickListener(MemoryUI memoryUI, Complex quantity) {
		this.memoryUI = memoryUI;

		middleman = ((Middleman) memoryUI.getActivity()
				.getSupportFragmentManager().findFragmentByTag("middleman"));

		this.quantity = quantity;
	}

	@Override
	public void onClick(View v) {
		Button button = (Button) v;

		CharSequence displayed = button.getText();

		SpannableStringBuilder format = NumberFormatter.format(quantity);
		
		String label = "";

		// A labeled button reads "label = value"; send only the label part.
		if (!format.subSequence(0, format.length()).toString().contentEquals(displayed.toString())) {
			int i;
			// Scans from the end for the last '='; in "r = 5" it sits at index 2, and
			// subSequence(0, 1) yields "r" without the space.
			for (i = displayed.length() - 1; i >= 0; i--) {
				if (displayed.charAt(i) == '=') {
					break;
				}
			}

			label += displayed.subSequence(0, i-1);
		}

		middleman.sendNamedString(label, quantity);
	}
}
