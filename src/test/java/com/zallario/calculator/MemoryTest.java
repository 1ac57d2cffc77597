/*
 * Tests the memory strips in the main and multifunction memory fragments. It presses mem and
 * all_clear, answers the naming dialog, clicks the strip's TextView children, and compares the
 * labels of both strips as a list string, so a store, a name or a delete on one strip must show on
 * both.
 */
package com.zallario.calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MemoryTest {
	@Test
	public void memStoresTapRecallsLongPressDeletes() throws Exception {
		Activity a = Screen.launch();
		// all_clear between stores clears the entry, so 7 and 9 become two items, listed in the
		// order they were stored.
		Screen.press(a, "b7 mem all_clear b9 mem all_clear");
		assertEquals("[7, 9]", labels(a, "main_memory_ui_element"));
		strip(a, "main_memory_ui_element").getChildAt(0).performClick();
		assertEquals("7", Screen.text(a, "right_input"));
		// A long press on an item deletes it from both strips.
		strip(a, "main_memory_ui_element").getChildAt(0).performLongClick();
		assertEquals("[9]", labels(a, "main_memory_ui_element"));
		assertEquals("[9]", labels(a, "multifunction_memory_ui_element"));
	}

	/** Long press on mem stores and names the value on every strip; an empty name keeps the value recallable. */
	@Test
	public void longPressMemNamesTheMemory() throws Exception {
		Activity a = Screen.launch();
		// A long press on mem stores the 7 and opens a naming dialog, which name() fills and
		// confirms.
		Screen.press(a, "b7 long:mem");
		name("rate");
		Screen.press(a, "all_clear b8 long:mem");
		name("");
		// Named items read "name = value", so an empty name gives " = 8".
		assertEquals("[rate = 7,  = 8]", labels(a, "main_memory_ui_element"));
		assertEquals("[rate = 7,  = 8]", labels(a, "multifunction_memory_ui_element"));
		Screen.press(a, "all_clear");
		// The unnamed item at index 1 still recalls its 8.
		strip(a, "main_memory_ui_element").getChildAt(1).performClick();
		assertEquals("8", Screen.text(a, "right_input"));
	}

	/** AC's long press empties every strip; storing afterwards starts again. */
	@Test
	public void allClearLongPressClearsAllMemory() throws Exception {
		Activity a = Screen.launch();
		// A long press on all_clear empties both strips; storing 5 afterwards shows again.
		Screen.press(a, "b7 mem b8 mem long:all_clear");
		assertEquals("[]", labels(a, "main_memory_ui_element"));
		assertEquals("[]", labels(a, "multifunction_memory_ui_element"));
		Screen.press(a, "all_clear b5 mem");
		assertEquals("[5]", labels(a, "multifunction_memory_ui_element"));
	}

	private static void name(String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screen.idle();
	}

	private static LinearLayout strip(Activity a, String tag) {
		MemoryUI ui = (MemoryUI) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
		return (LinearLayout) ui.getView().findViewById(R.id.memory_layout);
	}

	private static String labels(Activity a, String tag) {
		LinearLayout strip = strip(a, tag);
		List<String> labels = new ArrayList<>();
		// Every child of the strip is read as a TextView label.
		for (int i = 0; i < strip.getChildCount(); i++) labels.add(((TextView) strip.getChildAt(i)).getText().toString());
		return labels.toString();
	}
}
