/*
 * Home-screen widget receiver that feeds button broadcasts into a calculator it builds on first
 * use, then pushes the resulting display text to every widget instance. The action string names
 * the input: the "key_", "binary_" and "unary_" prefixes go to three different Middleman entry
 * points, "start_nhn1" opens the app with the current value, and other actions fall through to the
 * framework. The calculator, middleman and line array are static, so all instances share them
 * until onDisabled clears them.
 */
package com.zallario.calculator;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.TextView;

public class CalculatorWidget extends AppWidgetProvider
{
	/**
	 * Wired together in onReceive; null until the first broadcast and again after onDisabled.
	 */
	static private Middleman _mm;
	static private ScientificCalculator _sc;
	static private LineArray _la;
	
	static public CharSequence getDisplayText()
	{
		CharSequence ret = "0";
		if (_la != null)
		{
			TextView result = _la.getRightInput(0);
			ret = result.getText();
		}
		return ret;
	}
	
	private void handleKey(Context context, char key)
	{
		Complex.setContext(context);
    	_mm.sendChar(key);
    	// Cleanup and update display.
    	Complex.reset();
		
		TextView result = _la.getRightInput(0);
		CharSequence text = result.getText();
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.calculator_widget);
		views.setTextViewText(R.id.widget_input_field, text);
		
    	AppWidgetManager awm = AppWidgetManager.getInstance(context);
    	ComponentName cn = new ComponentName(context.getPackageName(),CalculatorWidget.class.getName());
    	int[] allWidgetIds = awm.getAppWidgetIds(cn);
    	for (int widgetId : allWidgetIds)
    	{
    		// A partial update merges only the new display text, leaving the click bindings set by
    		// CalculatorWidgetUpdater in place.
    		awm.partiallyUpdateAppWidget(widgetId, views);
    	}
	}
	
	private void handleBinary(Context context, char key)
	{
		Complex.setContext(context);
    	_mm.sendCharToHost(key, false);
    	// Cleanup and update display.
    	Complex.reset();
		
		TextView result = _la.getRightInput(0);
		CharSequence text = result.getText();
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.calculator_widget);
		views.setTextViewText(R.id.widget_input_field, text);
		
    	AppWidgetManager awm = AppWidgetManager.getInstance(context);
    	ComponentName cn = new ComponentName(context.getPackageName(),CalculatorWidget.class.getName());
    	int[] allWidgetIds = awm.getAppWidgetIds(cn);
    	for (int widgetId : allWidgetIds)
    	{
    		awm.partiallyUpdateAppWidget(widgetId, views);
    	}
	}
	
	private void handleUnary(Context context, String func)
	{
		Complex.setContext(context);
    	_mm.sendString(func);
    	// Cleanup and update display.
    	Complex.reset();
		
		TextView result = _la.getRightInput(0);
		CharSequence text = result.getText();
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.calculator_widget);
		views.setTextViewText(R.id.widget_input_field, text);
		
    	AppWidgetManager awm = AppWidgetManager.getInstance(context);
    	ComponentName cn = new ComponentName(context.getPackageName(),CalculatorWidget.class.getName());
    	int[] allWidgetIds = awm.getAppWidgetIds(cn);
    	for (int widgetId : allWidgetIds)
    	{
    		awm.partiallyUpdateAppWidget(widgetId, views);
    	}
	}
	
    static public int[] getWidgetIds(Context context)
    {
    	AppWidgetManager awm = AppWidgetManager.getInstance(context);
    	ComponentName cn = new ComponentName(context.getPackageName(),CalculatorWidget.class.getName());
    	int[] ret = awm.getAppWidgetIds(cn);
    	return ret;
    }

	@Override
	public void onDisabled(Context context)
	{
		// Clearing the static state makes the next broadcast build a fresh calculator.
		_sc = null;
		_mm = null;
		_la = null;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Only _sc is tested because the three objects are created together; the middleman,
		// calculator and line array are linked to each other before keypad 0 is selected.
		if (_sc == null)
		{
			_sc = new ScientificCalculator();
			_mm = new Middleman();
			_la = new LineArray();
			_la.initViews(context);
			_mm.setInputRouter(_sc);
			_sc.setMiddleman(_mm);
			_la.setMiddleman(_mm);
			_sc.setLineArray(_la);
			_mm.setKeypadIndex(0);
		}

		String action = intent.getAction();
		Log.w("WIDGET MESSAGE", action);
		if (action.startsWith("key_"))
		{
			// The character after the prefix is the input, e.g. "key_7" gives '7' and "binary_/"
			// gives '/'.
			char key = action.charAt(4);
        	handleKey(context, key);
		}
		else if (action.startsWith("binary_"))
		{
        	char key = action.charAt(7);
        	handleBinary(context, key);
		}
		else if (action.startsWith("unary_"))
		{
        	// Everything after the prefix is the function name, e.g. "unary_percent" gives
        	// "percent".
        	String function = action.substring(6, action.length());
        	handleUnary(context, function);
		}
		else if (action.equals("start_nhn1"))
		{
        	// Start up the app.
        	Intent launch = new Intent(context,Main.class);
        	// NEW_TASK is needed because a receiver's context is not an activity.
        	launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	Complex expr = _mm.getCurrentExpression();
        	// The current expression's real part travels as separate numerator and denominator
        	// extras.
        	launch.putExtra("widget_output_re_up", expr.getRealNumerator());
        	launch.putExtra("widget_output_re_down", expr.getRealDenominator());
        	context.startActivity(launch);
		}
		else
		{
		   if (action.equals(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED))
		   {
			   // Refresh the widgets when their options change.
			   CalculatorWidgetUpdater.updateWidgets(context);
		   }
		   
           // Standard widget actions still reach AppWidgetProvider, which dispatches them to
           // onUpdate, onDisabled and the rest.
           super.onReceive(context, intent);
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] allWidgetIds)
	{
		Intent calc_intent = new Intent(context, CalculatorWidgetUpdater.class);
	    // Rebinding the buttons and redrawing are done by CalculatorWidgetUpdater when it starts.
	    context.startService(calc_intent);
	}
}
