/*
 * Robolectric tests that launch the calculator, press keys by id name through Screen and compare
 * the right_input text. Every sequence starts with all_clear. The After method resets the static
 * angle mode to degrees, because functionsFollowTheAngleMode switches it to radians and later
 * tests share that mode.
 */
package com.zallario.calculator;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Immediate-mode keypad: arithmetic, fractions, functions and angle mode on the phone display. */
@RunWith(RobolectricTestRunner.class)
public class ArithmeticTest {
	@After
	public void degrees() {
		Complex.setAngleMode(AngleUnit.DEGREES);
	}

	/** Clears, presses the keys and returns what the display shows. */
	private static String result(Activity a, String keys) {
		Screen.press(a, "all_clear " + keys);
		return Screen.text(a, "right_input");
	}

	@Test
	public void keypadArithmeticGivesTheResultAndHistoryRows() throws Exception {
		Activity a = Screen.launch();
		History history = (History) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("history");
		// Rows are counted first, so the check depends only on what this evaluation adds.
		int rows = history.getCount();
		// 2 + 3 × 4 gives 14, so multiplication binds before addition.
		assertEquals("14", result(a, "b2 add b3 mul b4 equals"));
		assertEquals(rows + 2, history.getCount());
		// 1/4 + 1/6 = 3/12 + 2/12 = 5/12, kept as an exact fraction.
		assertEquals("5 / 12", result(a, "b1 frac b4 add b1 frac b6 equals"));
	}

	@Test
	public void functionsFollowTheAngleMode() throws Exception {
		Activity a = Screen.launch();
		assertEquals("0.5", result(a, "b3 b0 sin"));
		Screen.press(a, "long:hyprad");
		assertEquals("RAD", Screen.text(a, "angle_mode_label"));
		// The sine of 30 radians, about -0.988.
		assertEquals("-0.98803162409286", result(a, "b3 b0 sin"));
		assertEquals("120", result(a, "b5 factorial"));
	}

	@Test
	public void precedenceBindsPowThenMulThenAddLeftToRight() throws Exception {
		Activity a = Screen.launch();
		// 2^10 - 2 × 3^2 = 1024 - 18 = 1006, shown with a grouping comma.
		assertEquals("1,006", result(a, "b2 pow b1 b0 sub b2 mul b3 pow b2 equals"));
		// (10 - 4) - 3 = 3, so subtraction groups from the left.
		assertEquals("3", result(a, "b1 b0 sub b4 sub b3 equals"));
		// (2^2)^3 = 64, so powers also group from the left; right grouping would give 2^8 = 256.
		assertEquals("64", result(a, "b2 pow b2 pow b3 equals"));
		// a second operator key replaces the first
		assertEquals("6", result(a, "b2 add mul b3 equals"));
	}

	@Test
	public void fractionsStayExactAndTheFracKeyCyclesTheirForm() throws Exception {
		Activity a = Screen.launch();
		// whole numbers divided give a decimal, and frac leaves a decimal as it is
		assertEquals("0.41666666666667", result(a, "b1 div b4 add b1 div b6 equals frac"));
		// 2 frac 1 frac 3 enters the mixed number 2 & 1/3. The frac presses below cycle it to a
		// decimal, then 7/3, then back to mixed.
		assertEquals("2 & 1 / 3", result(a, "b2 frac b1 frac b3 equals"));
		Screen.press(a, "frac");
		assertEquals("2.3333333333333", Screen.text(a, "right_input"));
		Screen.press(a, "frac");
		assertEquals("7 / 3", Screen.text(a, "right_input"));
		Screen.press(a, "frac");
		assertEquals("2 & 1 / 3", Screen.text(a, "right_input"));
		Screen.press(a, "roundfrac");
		// roundfrac keeps the fractional part: 7/3 - 2 = 1/3.
		assertEquals("1 / 3", Screen.text(a, "right_input"));
		assertEquals("4 / 3", result(a, "b3 frac b4 inv"));
		// The exact sum 2/3 is shown as a decimal after long:frac.
		assertEquals("0.66666666666667", result(a, "b1 frac b3 add b1 frac b3 equals long:frac"));
	}

	@Test
	public void entryKeysBuildAndEditTheNumber() throws Exception {
		Activity a = Screen.launch();
		// The repeated dot adds nothing, leaving 1.5 as the mantissa.
		assertEquals("-1.5E-3", result(a, "b1 dot dot b5 E b3 E sign"));
		// a fraction part past 10^-18 stays a decimal
		assertEquals("1.0×10-30", result(a, "b1 E b3 b0 E frac b3 mul b3 equals"));
		// backspace drops the last digit, so 123 becomes 12.
		assertEquals("12", result(a, "b1 b2 b3 backspace"));
		// clear entry keeps the pending operation
		assertEquals("16", result(a, "b1 b2 add b3 long:backspace b4 equals"));
	}

	@Test
	public void eachFunctionKeySendsItsFunction() throws Exception {
		Activity a = Screen.launch();
		String[][] cases = {
				{"b0 factorial", "1"}, {"b5 long:factorial", "15"}, {"b4 inv", "0.25"}, {"b8 cbrt", "2"},
				{"b3 sqr", "9"}, {"b3 cube", "27"}, {"b1 exp", "2.718281828459"}, {"b2 pow10", "100"},
				{"b1 ln", "0"}, {"b1 b0 b0 log10", "2"}, {"b4 b5 tan", "1"}, {"b6 b0 cos", "0.5"},
				{"b1 arcsin", "90"}, {"b1 arccos", "0"}, {"b1 arctan", "45"}, {"hyprad b1 sin", "1.1752011936438"},
				{"b8 root b3 equals", "2"}, {"b8 log_base b2 equals", "3"}, {"b5 perm b2 equals", "20"},
				{"b5 comb b2 equals", "10"}, {"long:b3 mul b2 equals", "6.2831853071796"}};
		// The key sequence is the assertion message, so a failure names the case.
		for (String[] c : cases) assertEquals(c[0], c[1], result(a, c[0]));
	}

	@Test
	public void badInputEndsInTheErrorStateUntilANewKey() throws Exception {
		Activity a = Screen.launch();
		// After 1/0 gives Error, neither sign nor equals leaves that state; the next line shows a
		// digit key starting a new number.
		assertEquals("Error", result(a, "b1 div b0 equals sign equals"));
		assertEquals("5", result(a, "b1 div b0 equals b5"));
		assertEquals("Error", result(a, "b0 ln"));
		// 171! is above the largest double, about 1.8×10^308, and the display shows Error.
		assertEquals("Error", result(a, "b1 b7 b1 factorial"));
	}
}
