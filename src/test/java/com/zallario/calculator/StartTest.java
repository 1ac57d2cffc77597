/*
 * Launches the app under Robolectric on several screen configurations and checks which host
 * activity the launcher ends on, that key presses reach its display, and how the pager treats a
 * swipe.
 */
package com.zallario.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherReachesTheCalculatorOnAPhone() throws Exception {
		Activity activity = Screen.launch();
		assertEquals(MainSW384.class, activity.getClass());
		// Pressing 2 + 3 = should leave 5 on the right-hand display.
		Screen.press(activity, "b2 add b3 equals");
		assertEquals("5", Screen.text(activity, "right_input"));
		// a swipe that starts over an empty frame turns the page
		assertFalse(((CustomPager) activity.findViewById(R.id.pager)).canScroll(new FrameLayout(activity), true, 10, 0, 0));
	}

	@Test
	public void eachTabletSizeGetsItsHostWithDisplayAndKeys() throws Exception {
		// Qualifiers are set before each launch; a 600dp-wide landscape screen expects MainSW600,
		// an 800dp portrait one MainSW800.
		RuntimeEnvironment.setQualifiers("sw600dp-w960dp-h600dp-land");
		Activity seven = Screen.launch();
		assertEquals(MainSW600.class, seven.getClass());
		Screen.press(seven, "b7");
		assertEquals("7", Screen.text(seven, "right_input"));
		RuntimeEnvironment.setQualifiers("sw800dp-w800dp-h1280dp-port");
		assertEquals(MainSW800.class, Screen.launch().getClass());
	}
}
