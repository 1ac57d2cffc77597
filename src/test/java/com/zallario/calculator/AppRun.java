/*
 * Robolectric driver that either starts the app from the launcher intent or creates a home-screen
 * widget, replays the requested steps, then prints text and draws a screenshot. Activities sit on
 * a stack of controllers paired with the intents that started them. follow pushes whatever the top
 * activity started. idle runs the main looper and any started services, then hands each finished
 * child's result back to its parent. View lookups search dialogs that are showing before the
 * window or widget behind them.
 */
package com.zallario.calculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app as a person would, with Robolectric as the host (not part of the normal test run):
 * mvn -q test -Dtest=AppRun -Dapp.steps="b2 add b3 equals" [-Dapp.qualifiers=sw600dp-land] [-Dapp.widget=true]
 * Launches Main as the launcher does, follows the activity it starts, performs the steps, prints
 * every visible TextView (id name and text, dialogs included) and saves target/app.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
	/**
	 * Controllers of live activities, top last. The list runs in parallel with startedBy, so both
	 * must be pushed and popped together.
	 */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/**
	 * The intent behind each stack entry, passed back with a finished child's result so the parent
	 * can match it to its request.
	 */
	private final List<Intent> startedBy = new ArrayList<>();
	/**
	 * The widget's root view in widget mode. It is null once an activity has been opened from the
	 * widget, which moves lookups, clicks and idle over to the activity stack.
	 */
	private View widget;

	@Test
	public void run() throws Exception {
		String qualifiers = System.getProperty("app.qualifiers", "");
		if (!qualifiers.isEmpty()) RuntimeEnvironment.setQualifiers(qualifiers);
		shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false); // as on a device
		// Widget mode: services the widget creation started are run before the widget's view is
		// read.
		if (Boolean.getBoolean("app.widget")) {
			AppWidgetManager awm = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
			int id = shadowOf(awm).createWidget(CalculatorWidget.class, R.layout.calculator_widget);
			runServices();
			widget = shadowOf(awm).getViewFor(id);
		} else {
			Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setClass(RuntimeEnvironment.getApplication(), Main.class);
			push(launch);
			follow();
		}
		// An empty property splits to one empty string, which is skipped. idle still runs after
		// every step so its effects settle before the next one.
		for (String step : System.getProperty("app.steps", "").trim().split("\\s+")) {
			if (!step.isEmpty()) step(step);
			idle();
		}
		print();
	}

	/**
	 * The Activity of the top controller; it throws if the stack is empty.
	 */
	private Activity current() { return stack.get(stack.size() - 1).get(); }

	private void push(Intent intent) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup takes the new activity through create, start, resume and visible before it is
		// recorded.
		stack.add(Robolectric.buildActivity(c, intent).setup());
		startedBy.add(intent);
		idle();
	}

	/** Moves to the activity the current one started (Main starts its host and finishes). */
	private void follow() throws ClassNotFoundException {
		if (stack.isEmpty()) {
			// From the widget: the activity its "open app" key started.
			push(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
			widget = null;
		}
		// The next intent the top activity started. With none, nothing is pushed.
		ShadowActivity.IntentForResult next = shadowOf(current()).getNextStartedActivityForResult();
		if (next == null) { System.out.println("(no started activity)"); return; }
		// A finishing launcher such as Main is popped first, so idle never hands it the child's
		// result.
		if (current().isFinishing()) { stack.remove(stack.size() - 1); startedBy.remove(startedBy.size() - 1); }
		push(next.intent);
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		runServices();
		// In widget mode there is no activity stack to unwind.
		if (widget == null) {
			// Pops each finished activity above the root and delivers its result code and data to
			// the one below. The loop repeats because a result can finish that parent too.
			while (stack.size() > 1 && current().isFinishing()) {
				ShadowActivity child = shadowOf(current());
				Intent intent = startedBy.remove(startedBy.size() - 1);
				stack.remove(stack.size() - 1);
				shadowOf(current()).receiveResult(intent, child.getResultCode(), child.getResultIntent());
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
	}

	private void runServices() {
		Intent service;
		while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			// An intent without an explicit component names no service class, so it is dropped.
			if (service.getComponent() == null) continue;
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Service> c = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
				// Each service is created and given one start command, with flags 0 and start id
				// 1. The loop ends only when no started service is left, including services these
				// ones started.
				Robolectric.buildService(c, service).create().startCommand(0, 1);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}
	}

	private void step(String step) throws Exception {
		System.out.println("> " + step);
		// The text after the first colon is the argument. A step without a colon is its own
		// argument, an id name to click.
		String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : step;
		if (step.startsWith("long:")) {
			findOrText(arg).performLongClick();
		} else if (step.startsWith("type:")) {
			// type:id=text fills that field and type:=text fills the first visible field. With no
			// '=', the named field is set to empty text.
			String[] p = arg.split("=", 2);
			((EditText) (p[0].isEmpty() ? findEditText() : find(p[0]))).setText(p.length > 1 ? p[1] : "");
		} else if (step.startsWith("page:")) {
			((ViewPager) findPager(current().getWindow().getDecorView())).setCurrentItem(Integer.parseInt(arg), false);
		} else if (step.startsWith("text:")) {
			findText(arg).performClick();
		} else if (step.startsWith("dialog:")) {
			AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
			// Any argument other than positive presses the negative button of the latest dialog.
			d.getButton(arg.equals("positive") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		} else if (step.equals("back")) {
			current().onBackPressed();
		} else if (step.equals("restart")) {
			// recreate keeps the same controller, so the stack and startedBy stay unchanged.
			stack.get(stack.size() - 1).recreate();
		} else if (step.equals("follow")) {
			follow();
		} else {
			View v = find(arg);
			if (widget != null) clickWidget(v);
			else v.performClick();
		}
	}

	/** A widget key's click sends its PendingIntent, as the home screen does. */
	private void clickWidget(View v) throws Exception {
		v.performClick();
	}

	private List<View> roots() {
		List<View> roots = new ArrayList<>();
		// Each showing dialog is inserted at the front, so dialogs are searched before the window,
		// in the reverse of the order getShownDialogs gives.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) roots.add(0, d.getWindow().getDecorView());
		}
		roots.add(widget != null ? widget : current().getWindow().getDecorView());
		return roots;
	}

	private View find(String name) {
		// Widget lookups go only by id name in the app package; label steps go through roots.
		if (widget != null) return widget.findViewById(widget.getResources().getIdentifier(name, "id", "com.zallario.calculator"));
		for (View root : roots()) {
			try {
				return Screen.find(root, name);
			} catch (IllegalArgumentException e) {
				// not in this window
			}
		}
		throw new IllegalArgumentException("no visible view " + name);
	}

	/** An id name, else the first visible view showing that label. */
	private View findOrText(String name) {
		try {
			return find(name);
		} catch (IllegalArgumentException e) {
			// A label is tried only when the id lookup throws IllegalArgumentException.
			return findText(name);
		}
	}

	private View findText(String label) {
		for (View root : roots()) {
			View v = findText(root, label);
			if (v != null) return v;
		}
		throw new IllegalArgumentException("no view shows " + label);
	}

	/** The first visible EditText (a dialog's field has no id). */
	private View findEditText() {
		for (View root : roots()) {
			List<View> all = new ArrayList<>();
			collect(root, all);
			// isShown also requires every ancestor to be visible, so a field inside a hidden group
			// is passed over.
			for (View v : all) if (v instanceof EditText && v.isShown()) return v;
		}
		throw new IllegalArgumentException("no visible text field");
	}

	private static void collect(View v, List<View> all) {
		all.add(v);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), all);
		}
	}

	private static View findPager(View v) {
		// Depth-first search that returns the first ViewPager found, or null when there is none.
		if (v instanceof ViewPager) return v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View p = findPager(g.getChildAt(i));
				if (p != null) return p;
			}
		}
		return null;
	}

	private static View findText(View v, String label) {
		// A hidden view hides its whole subtree, so the search skips it. The first match in
		// depth-first order wins.
		if (!v.isShown()) return null;
		if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View t = findText(g.getChildAt(i), label);
				if (t != null) return t;
			}
		}
		return null;
	}

	private void print() throws Exception {
		// Only activity mode has a current activity to name.
		if (widget == null) System.out.println("== " + current().getClass().getSimpleName());
		for (View root : roots()) printViews(root);
		// Only the latest toast is printed, even if several were shown.
		if (ShadowToast.getLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		View root = widget != null ? widget : current().getWindow().getDecorView();
		// A root that was never laid out has width 0. It gets an exact 480 by 320 layout so the
		// bitmap has a size.
		if (root.getWidth() == 0) {
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 320);
		}
		Bitmap bm = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bm));
		// Written relative to the working directory, so target must exist. PNG is lossless, and
		// the quality of 100 does not change it.
		try (FileOutputStream out = new FileOutputStream("target/app.png")) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void printViews(View v) {
		if (v.getVisibility() != View.VISIBLE) return;
		// A TextView prints when part of it is on screen, or when it has no window token at all.
		if (v instanceof TextView && (v.getGlobalVisibleRect(new Rect()) || v.getWindowToken() == null)) {
			String name = "-";
			try {
				// Ids of 0 or below, such as a dialog field with no id, print as '-'. An id with
				// no resource entry prints as # and the number.
				if (v.getId() > 0) name = v.getResources().getResourceEntryName(v.getId());
			} catch (android.content.res.Resources.NotFoundException e) {
				name = "#" + v.getId();
			}
			System.out.println(name + ": " + ((TextView) v).getText());
		}
		// A WebView prints the URL it loaded instead of any text.
		if (v instanceof WebView) System.out.println("webview: " + ((WebView) v).getUrl());
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) printViews(g.getChildAt(i));
		}
	}
}
