package com.zallario.calculator;

import android.appwidget.AppWidgetManager;
import android.widget.RemoteViews;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home screen's part that Robolectric's widget manager lacks: a partial update applies to the shown widget. */
@Implements(AppWidgetManager.class)
public class WidgetHost extends ShadowAppWidgetManager {
	@Implementation
	protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews views) {
		// Reapplies onto the view already shown, so a partial update changes only what it sets and
		// the rest of the widget stays as it was.
		views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId));
	}
}
