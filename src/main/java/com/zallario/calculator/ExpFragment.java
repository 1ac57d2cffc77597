/*
 * Exponent keypad fragment that inflates its layout, has the host activity arrange its buttons,
 * and highlights the log-base button while shown. onPrepare sets the highlight and onRelease
 * removes it, so the two calls must be paired.
 */
package com.zallario.calculator;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ExpFragment extends BindButtonFragment
{
	@Override
	public void onPrepare()
	{		
		// Uses the current view, so this must run only while the fragment's view exists.
		View rootView = getView();
		// Highlight log base
		highlightButton(rootView, R.id.log_base);
	}
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.exp_fragment, container, false);
		
		LinearLayout localLayout = rootView.findViewById(R.id.exp_fragment_layout);
		// Both orientations currently set up the layout horizontally.
		int orientation = this.getResources().getConfiguration().orientation;
		// The host activity must be a CalculatorActivity or the cast fails.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			((CalculatorActivity)getActivity()).setupButtonLayout(localLayout, LinearLayout.HORIZONTAL);
		}
		else
		{
			((CalculatorActivity)getActivity()).setupButtonLayout(localLayout, LinearLayout.HORIZONTAL);
		}
		return rootView;
	}
	
	@Override
	public void onStateChanged(PurchaseStatus error, View rootView)
	{
	}
	
	@Override
	public void onDisplayChanged(InputMode inputMode)
	{
	}

	@Override
	public void onRelease()
	{
		View rootView = getView();
		// Unstyle the log base
		int buttonId = R.id.log_base;
		unhighlightButton(rootView, buttonId);
	}
}
