/*
 * Tests the bindable keys through Screen: each test presses keys by id name and reads the
 * displayed text. It then launches the app a second time to check that a binding made in the first
 * activity is still there in the new one.
 */
package com.zallario.calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {
	@Test
	public void boundKeyAppliesXMinusValueAndSurvivesARestart() throws Exception {
		Activity activity = Screen.launch();
		// Typing 5, long-pressing bind1 and then pressing sub binds x − 5, so 12 through the key
		// gives 12 − 5 = 7.
		Screen.press(activity, "b5 long:bind1 sub b1 b2 bind1");
		assertEquals("7", Screen.text(activity, "right_input"));
		Activity again = Screen.launch();
		assertEquals(Screen.text(activity, "bind1"), Screen.text(again, "bind1"));
		Screen.press(again, "b1 b0 bind1");
		assertEquals("5", Screen.text(again, "right_input"));
	}

	@Test
	public void longPressedOperatorBindsValueMinusXAndKeepsThatOrderAfterARestart() throws Exception {
		// Long-pressing sub instead of tapping it keeps the stored value first, so after a restart
		// 12 gives 5 − 12 = −7.
		Screen.press(Screen.launch(), "b5 long:bind1 long:sub");
		Activity again = Screen.launch();
		Screen.press(again, "b1 b2 bind1");
		assertEquals("-7", Screen.text(again, "right_input"));
	}

	@Test
	public void cancelledRebindGivesTheBoundSlotBackItsLabelAndBackground() throws Exception {
		Activity activity = Screen.launch();
		Screen.press(activity, "b5 long:bind1 sub");
		String label = Screen.text(activity, "bind1");
		// Long-pressing bind1 starts a rebind and long-pressing bind2 cancels it. bind1 must keep
		// its label and its flat_bound background.
		Screen.press(activity, "long:bind1 long:bind2");
		assertEquals(label, Screen.text(activity, "bind1"));
		assertEquals(R.drawable.flat_bound,
				shadowOf(Screen.find(activity.getWindow().getDecorView(), "bind1").getBackground()).getCreatedFromResId());
	}
}
