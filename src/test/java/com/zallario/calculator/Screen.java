package com.zallario.calculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: starts the app as the launcher does and presses its keys by id name. */
final class Screen {
	private Screen() {}

	/** Launches Main and returns the host activity it starts, set up and shown. */
	static Activity launch() throws ClassNotFoundException {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), Main.class);
		Activity main = Robolectric.buildActivity(Main.class, launch).setup().get();
		// Main starts a host activity for the screen size, so launch follows that intent instead
		// of naming the host.
		Intent next = shadowOf(main).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> host = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(host, next).setup().get();
		// Views update through posted work, so flush it before returning.
		idle();
		return activity;
	}

	static void idle() {
		// Every action is followed by this, so the screen state is settled before it is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks each key by id name; "long:ID" long-presses it. */
	static void press(Activity activity, String keys) {
		// Runs of whitespace split keys, so spacing in the key strings doesn't matter.
		for (String key : keys.trim().split("\\s+")) {
			// substring(5) drops "long:".
			if (key.startsWith("long:")) find(activity.getWindow().getDecorView(), key.substring(5)).performLongClick();
			else find(activity.getWindow().getDecorView(), key).performClick();
			idle();
		}
	}

	/** The text of the visible view with that id name. */
	static String text(Activity activity, String name) {
		return ((TextView) find(activity.getWindow().getDecorView(), name)).getText().toString();
	}

	/** The view with that id name below root: on screen first, else shown with a size (scrolled out). */
	static View find(View root, String name) {
		// An unknown name gives id 0. No view matches it, so find throws.
		int id = root.getResources().getIdentifier(name, "id", "com.zallario.calculator");
		List<View> found = new ArrayList<>();
		collect(root, id, found);
		View shown = null;
		for (View v : found) {
			// Ids repeat across pages. A view actually on screen wins, otherwise one that is shown
			// and laid out but scrolled out.
			if (v.isShown() && v.getGlobalVisibleRect(new Rect())) return v;
			if (shown == null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0) shown = v;
		}
		// Throws rather than handing back a hidden or unlaid-out view.
		if (shown == null) throw new IllegalArgumentException("no visible view " + name);
		return shown;
	}

	private static void collect(View v, int id, List<View> found) {
		// The root itself counts. The search is depth-first in child order.
		if (v.getId() == id) found.add(v);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), id, found);
		}
	}
}
