package com.zallario.calculator;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherReachesTheCalculatorOnAPhone() throws Exception {
		Activity activity = Screen.launch();
		assertEquals(MainSW384.class, activity.getClass());
		Screen.press(activity, "b2 add b3 equals");
		assertEquals("5", Screen.text(activity, "right_input"));
	}
}
