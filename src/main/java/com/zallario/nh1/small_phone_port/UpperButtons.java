/*
 * Controls the upper button row on small phones in response to two independent signals.
 * onDisplayChanged trades bind10 for the next, open and close keys in EXPRESSION mode and resizes
 * pow_scroller to match. onStateChanged trades bind20 for expr and upgrade for conv once the
 * purchase status is Upgraded. onPrepare and onRelease do nothing here.
 */
package com.zallario.nh1.small_phone_port;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zallario.calculator.InputMode;
import com.zallario.calculator.BindButtonFragment;
import com.zallario.calculator.PurchaseStatus;
import com.zallario.calculator.R;

public class UpperButtons extends BindButtonFragment {
	@Override
	public void onPrepare() {
	}

	@Override
	public void onRelease() {
	}

	@Override
	public void onDisplayChanged(InputMode input_mode) {
		LinearLayout.LayoutParams hiddenLayout = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT, 0);
		LinearLayout.LayoutParams shownLayout = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		View v = getView();
		// In EXPRESSION mode the five named views carry weights 0+1+1+1+3 = 6, with pow_scroller
		// at 3. Otherwise they carry 1+0+0+0+4.5 = 5.5, so pow_scroller grows into the room freed
		// by the three collapsed keys.
		if (input_mode == InputMode.EXPRESSION) {
			v.findViewById(R.id.bind10).setLayoutParams(hiddenLayout);
			v.findViewById(R.id.next).setLayoutParams(shownLayout);
			v.findViewById(R.id.close).setLayoutParams(shownLayout);
			v.findViewById(R.id.open).setLayoutParams(shownLayout);
			LinearLayout.LayoutParams powScroll = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT, 3f);
			v.findViewById(R.id.pow_scroller).setLayoutParams(powScroll);
		} else {
			v.findViewById(R.id.bind10).setLayoutParams(shownLayout);
			v.findViewById(R.id.next).setLayoutParams(hiddenLayout);
			v.findViewById(R.id.close).setLayoutParams(hiddenLayout);
			v.findViewById(R.id.open).setLayoutParams(hiddenLayout);
			LinearLayout.LayoutParams powScroll = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT, 4.5f);
			v.findViewById(R.id.pow_scroller).setLayoutParams(powScroll);

		}
	}

	@Override
	public void onStateChanged(PurchaseStatus status, View v) {
		// Weight 0 collapses a view to zero width, and weight 1 gives it a share of the free
		// space.
		LinearLayout.LayoutParams hiddenLayout = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT, 0);
		LinearLayout.LayoutParams shownLayout = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		// Cant_bill falls through to Free, so both show bind20 and upgrade. A status outside these
		// three changes nothing, and a null status throws NullPointerException at the switch.
		switch (status) {
		case Upgraded:
			v.findViewById(R.id.bind20).setLayoutParams(hiddenLayout);
			v.findViewById(R.id.expr).setLayoutParams(shownLayout);

			v.findViewById(R.id.upgrade).setLayoutParams(hiddenLayout);
			v.findViewById(R.id.conv).setLayoutParams(shownLayout);
			break;
		case Cant_bill:
		case Free:
			v.findViewById(R.id.bind20).setLayoutParams(shownLayout);
			v.findViewById(R.id.expr).setLayoutParams(hiddenLayout);

			v.findViewById(R.id.upgrade).setLayoutParams(shownLayout);
			v.findViewById(R.id.conv).setLayoutParams(hiddenLayout);
		}
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.small_phone_upper_buttons, container, false);
	}
}
