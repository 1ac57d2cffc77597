/*
 * Checks the history list: each result adds a row, the equation text survives copy(), tapping a
 * row's result enters it, and the list scrolls so the newest row stays visible.
 */
package com.zallario.calculator;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	@Test
	public void everyResultIsARowATappedValueGoesBackAndTheListFollowsTheNewest() throws Exception {
		Activity a = Screen.launch();
		// 2 + 3 = and then 10 sin give two results, so the list has two rows.
		Screen.press(a, "b2 add b3 equals b1 b0 sin");
		ListView list = (ListView) Screen.find(a.getWindow().getDecorView(), "history_listview");
		assertEquals(2, list.getCount());
		ButtonGridAdapter row = (ButtonGridAdapter) list.getItemAtPosition(0);
		assertEquals(equation(a, row), equation(a, row.copy()));
		// Tapping row 0's result button enters its value, 5.
		list.getChildAt(0).findViewById(R.id.result_button).performClick();
		Screen.idle();
		assertEquals("5", Screen.text(a, "right_input"));
		// Twelve more results overflow the list, yet its last visible position must still be the
		// last row.
		for (int i = 0; i < 12; i++) Screen.press(a, "add b1 equals");
		assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
	}

	/** The equation text a history row shows. */
	static String equation(Activity a, ButtonGridAdapter row) {
		// Builds the row's view with no recycled view and no parent and reads its equation text;
		// ExpressionTest reuses this.
		return ((TextView) row.getView(a, null, null).findViewById(R.id.equation)).getText().toString();
	}
}
