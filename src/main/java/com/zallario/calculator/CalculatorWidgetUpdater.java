/*
 * Service that binds every widget button to a broadcast aimed at CalculatorWidget and redraws all
 * widget instances with the current display text. updateWidgets pairs each action string with the
 * button at the same index, builds one RemoteViews and applies it to each widget id. It runs
 * whenever the service is started and is also called directly when widget options change. While
 * the service lives, a receiver for configuration changes and screen-on is registered in onCreate
 * and removed in onDestroy.
 */
package com.zallario.calculator;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.Log;
import android.widget.RemoteViews;

public class CalculatorWidgetUpdater extends Service
{
	@Override
	public IBinder onBind(Intent intent)
	{
		// The service is started, not bound, so binding returns null.
		return null;
	}
	
	@Override
	public void onCreate()
	{
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
		mIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(receiver, mIntentFilter);
	}

	@Override
	public void onDestroy()
	{
		unregisterReceiver(receiver);
	}
	
	@Override
	public void onStart(Intent intent, int startid)
	{
		if (intent == null)
		{
			Log.d("WIDGET SETUP", "null intent in onStart");
		}
		// The update does not read the intent, so a null one is only logged.
		updateWidgets(this.getApplicationContext());
	}
	
	/**
	 * Each action is a prefix that CalculatorWidget parses plus the input: "key_" and "binary_"
	 * carry one character, while "unary_" carries a function name.
	 */
	private static String key7 = "key_7";
	private static String key8 = "key_8";
	private static String key9 = "key_9";
	private static String key6 = "key_6";
	private static String key5 = "key_5";
	private static String key4 = "key_4";
	private static String key3 = "key_3";
	private static String key2 = "key_2";
	private static String key1 = "key_1";
	private static String key0 = "key_0";
	private static String keyDot = "key_.";
	private static String keyAllClear = "key_a";
	private static String keyBackspace = "key_d";
	private static String keyExponent = "key_E";
	private static String keyEquals = "key_=";
	private static String keySign = "key_s";
	private static String keyFraction = "key_&";
	private static String binaryDivide = "binary_/";
	private static String unaryPercent = "unary_percent";
	private static String binaryMultiply = "binary_*";
	private static String binarySubtract = "binary_-";
	private static String binaryAdd = "binary_+";
	private static String unaryInverse = "unary_inv";
	private static String startAppAction = "start_nhn1";
	private BroadcastReceiver receiver = new WidgetUpdateReceiver(this);
	
	public static void updateWidgets(Context context)
	{
		// actions and buttons are parallel arrays of 24 entries each; index i of one must match
		// index i of the other, so the two arrays have to change together.
		String[] actions = { key1, key2, key3, key4, key5, key6, key7, key8, key9, key0,
				keyDot, keyAllClear, keyBackspace, keySign, keyFraction, keyEquals,
				keyExponent, binaryAdd, binarySubtract, binaryMultiply, binaryDivide,
				unaryInverse, unaryPercent, startAppAction};
		int[] buttons = { R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6, R.id.b7,
				R.id.b8, R.id.b9, R.id.b0, R.id.dot, R.id.all_clear, R.id.backspace, R.id.sign,
				R.id.frac, R.id.equals, R.id.E, R.id.add, R.id.sub, R.id.mul, R.id.div, R.id.inv,
				R.id.percent, R.id.start_nhn1};
		int[] allWidgetIds = CalculatorWidget.getWidgetIds(context);
		// With no widgets placed there is nothing to update.
		if ((allWidgetIds == null) || (allWidgetIds.length == 0))
		{
			return;
		}

		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.calculator_widget);
    	for (int i = 0; i < actions.length; ++i)
    	{
    		Intent intent = new Intent(context,CalculatorWidget.class);

    		intent.setAction(actions[i]);
    		// Request code and flags are both 0; the PendingIntents stay distinct because their
    		// intents differ in action.
    		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
    		views.setOnClickPendingIntent(buttons[i], pendingIntent);
    	}

    	// Label the inverse key as x with a small superscript "-1".
    	CharSequence text = "x-1";
    	SpannableStringBuilder ssb = new SpannableStringBuilder();
    	ssb.append(text);
    	// Both spans cover characters 1 and 2, the "-1", raising them and scaling them to 60%
    	// size.
    	ssb.setSpan(new SuperscriptSpan(), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	ssb.setSpan(new RelativeSizeSpan(0.6f), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		views.setTextViewText(R.id.inv, ssb);
	
		CharSequence display = CalculatorWidget.getDisplayText();
		// getDisplayText gives "0" when the calculator has not been built yet.
		if (display != null)
		{
			views.setTextViewText(R.id.widget_input_field, display);
		}

		AppWidgetManager awmGlobal = AppWidgetManager.getInstance(context);
		Log.w("widget setup", "there are " + Integer.toString(allWidgetIds.length) + " ids");
		for (int widgetId : allWidgetIds)
		{
			// A full update replaces each widget's views, including all the click bindings set
			// above.
			awmGlobal.updateAppWidget(widgetId, views);
		}
	}
}
