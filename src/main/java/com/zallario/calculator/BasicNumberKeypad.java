/*
 * Keypad fragment that only inflates the basic number layout; its lifecycle and state hooks do
 * nothing.
 */
package com.zallario.calculator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BasicNumberKeypad extends BindButtonFragment
{
	@Override
	public void onPrepare()
	{
	}
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false, so the caller adds the view to the container.
		return inflater.inflate(R.layout.basic_number_keypad, container, false);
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
	}
}
