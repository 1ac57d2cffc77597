/*
 * Checks that the help key opens Help, that Help's WebView loads help_url and that the file named
 * at the end of that URL is a non-empty app asset. On a tablet layout, it also checks that
 * starting the app shows the tooltip_start toast.
 */
package com.zallario.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
	@Test
	public void helpKeyOpensTheHelpPage() throws Exception {
		Activity activity = Screen.launch();
		Screen.press(activity, "help");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Help.class.getName(), started.getComponent().getClassName());
		Activity help = Robolectric.buildActivity(Help.class, started).setup().get();
		String url = shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals(help.getString(R.string.help_url), url);
		// The asset name is the text after the last '/' of the loaded URL, and opening it must
		// give some bytes.
		assertTrue(help.getAssets().open(url.substring(url.lastIndexOf('/') + 1)).available() > 0);
	}

	@Test
	@Config(qualifiers = "sw600dp-land")
	public void tabletStartShowsItsHint() throws Exception {
		Activity activity = Screen.launch();
		assertEquals(activity.getString(R.string.tooltip_start), ShadowToast.getTextOfLatestToast());
	}
}
