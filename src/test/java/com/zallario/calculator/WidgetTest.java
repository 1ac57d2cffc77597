/*
 * Drives the home-screen calculator widget under Robolectric: it creates the widget, runs the
 * updater service the provider starts, clicks keys on views rebuilt between clicks, then follows
 * the open-app key through Main to the calculator host and checks that the result is carried over.
 */
package com.zallario.calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	@Test
	public void widgetKeysComputeAndOpenAppCarriesTheValue() {
		Application app = RuntimeEnvironment.getApplication();
		AppWidgetManager awm = AppWidgetManager.getInstance(app);
		int id = shadowOf(awm).createWidget(CalculatorWidget.class, R.layout.calculator_widget);
		Intent service = shadowOf(app).getNextStartedService();
		// The updater is built from the exact intent the provider started, then given one start
		// command.
		Robolectric.buildService(CalculatorWidgetUpdater.class, service).create().startCommand(0, 1);
		View widget = shadowOf(awm).getViewFor(id);

		for (int key : new int[] { R.id.b7, R.id.div, R.id.b2, R.id.equals }) {
			// the home screen rebuilds the widget from its last full views: the keys keep working
			shadowOf(awm).reconstructWidgetViewAsIfPhoneWasRotated(id);
			// Rebuilding replaces the view, so it is fetched again before each click.
			widget = shadowOf(awm).getViewFor(id);
			widget.findViewById(key).performClick();
			Screen.idle();
		}
		// 7 ÷ 2 = gives 3.5.
		assertEquals("3.5", ((TextView) widget.findViewById(R.id.widget_input_field)).getText().toString());

		widget.findViewById(R.id.start_nhn1).performClick();
		Screen.idle();
		Intent launch = shadowOf(app).getNextStartedActivity();
		assertEquals(Main.class.getName(), launch.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(Main.class, launch).setup().get();
		// Main starts a further activity; on the default configuration its intent is expected to
		// open MainSW384, which should show 3.5.
		Intent host = shadowOf(main).getNextStartedActivity();
		Activity calculator = Robolectric.buildActivity(MainSW384.class, host).setup().get();
		Screen.idle();
		assertEquals("3.5", Screen.text(calculator, "right_input"));
	}
}
