package com.zallario.calculator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by CalculatorWidgetUpdater for configuration changes and screen-on, which can leave
 * the widgets without their key bindings; each one re-pushes the widget views.
 */
public class WidgetUpdateReceiver extends BroadcastReceiver
{
	final CalculatorWidgetUpdater updater;

	public WidgetUpdateReceiver(CalculatorWidgetUpdater updater)
	{
		this.updater = updater;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The action of the intent is not checked, and the updater's application context is used
		// instead of the one passed in.
		CalculatorWidgetUpdater.updateWidgets(updater.getApplicationContext());
	}
}
