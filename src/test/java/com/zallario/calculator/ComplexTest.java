/*
 * Checks complex entry and arithmetic on the keypad, the multivalued rows that square roots and
 * other functions add to history, and the tablet angle row. The branch checks call the static
 * Complex functions on flagged values and read branch k = 1 from the last SingleSeriesResult row
 * in the history fragment. Formatting checks call NumberFormatter directly. Complex is built here
 * from numerator and denominator pairs: new Complex(1, 2, -3, 4) is 1/2 − 3/4 i.
 */
package com.zallario.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ComplexTest {
	@Test
	public void complexArithmeticThroughTheKeys() throws Exception {
		Activity activity = Screen.launch();
		// 'i' moves the typed 1 into the imaginary field; long press collapses the row to its real field.
		Screen.press(activity, "b1 imag b2");
		assertEquals("1", Screen.text(activity, "right_input"));
		Screen.press(activity, "long:imag");
		assertEquals("2", Screen.text(activity, "right_input"));
		// 1 + 2i = gives 1 + 2i; × (3 − i) = gives 5 + 5i ('i' on a complex row moves the focus).
		Screen.press(activity, "all_clear b1 add b2 imag equals mul b3 imag b1 sign equals");
		assertEquals("5", Screen.text(activity, "left_input"));
		assertEquals("5", Screen.text(activity, "right_input"));
	}

	@Test
	public void multivaluedRowStepsThroughTheRootsAndEntersOne() throws Exception {
		Activity activity = Screen.launch();
		// √(−4) is multivalued, so the key shows the tooltip_multivalued toast, vibrates for 100
		// ms and lists 2i as the first root.
		Screen.press(activity, "b4 sign sqrt");
		assertTrue(ShadowToast.showedToast(activity.getString(R.string.tooltip_multivalued)));
		assertEquals(100L, shadowOf((Vibrator) activity.getSystemService("vibrator")).getMilliseconds());
		assertEquals("0  +  i 2", Screen.text(activity, "value"));
		// inc moves to k = 1, the other square root, −2i.
		Screen.press(activity, "inc");
		assertEquals("k = 1", Screen.text(activity, "kvalue"));
		assertEquals("0  -  i 2", Screen.text(activity, "value"));
		// Tapping the row enters 0 − 2i, and its −2 imaginary part shows in right_input.
		Screen.press(activity, "value");
		assertEquals("-2", Screen.text(activity, "right_input"));
	}

	@Test
	@Config(qualifiers = "sw600dp-land")
	public void angleRowOnATabletShowsRadiansAndDegreesAndEntersThem() throws Exception {
		Activity activity = Screen.launch();
		// On the sw600dp-land tablet layout, Complex.platform is the launched activity itself.
		assertSame(activity, Complex.platform);
		Screen.press(activity, "b0 dot b5 arcsin");
		// arcsin(0.5) = π/6 ≈ 0.5235987756 rad, which is 30°.
		assertEquals("0.5235987755983", Screen.text(activity, "value_rad"));
		assertEquals(30.0, Double.parseDouble(Screen.text(activity, "value_deg")), 1e-9);
		Screen.press(activity, "value_rad");
		// Tapping the radian value makes π/6 the middleman's current expression.
		assertEquals(Math.PI / 6, middleman(activity).getCurrentExpression().getReal(), 1e-12);
	}

	@Test
	public void branchStepsOfEachMultivaluedFunction() throws Exception {
		Activity activity = Screen.launch();
		// The principal cube root of −8 stays 1 + √3 i; the next root is −2.
		assertValue(-2, 0, step(activity, () -> Complex.cubeRoot(flagged(-8, 0))));
		// ln(−1) = iπ, and branch k = 1 adds 2πi, giving 3πi.
		assertValue(0, 3 * Math.PI, step(activity, () -> Complex.ln(flagged(-1, 0))));
		// log₁₀(−10) = 1 + iπ/ln 10, and k = 1 adds 2πi/ln 10, giving 1 + 3πi/ln 10.
		assertValue(1, 3 * Math.PI / Math.log(10), step(activity, () -> Complex.log10(flagged(-10, 0))));
		// log base b steps by 2πik / ln b: log₂(−8) = 3 + iπ/ln 2, then 3 + 3πi/ln 2.
		assertValue(3, 3 * Math.PI / Math.log(2),
				step(activity, () -> Complex.logBase(flagged(-8, 0), new Complex(2, 1, 0, 1))));
		// 16^(1/4): roots a quarter turn apart.
		assertValue(0, 2, step(activity, () -> Complex.nthRoot(flagged(16, 0), new Complex(4, 1, 0, 1))));
	}

	@Test
	public void complexValuesFormatWithTheirSignedImaginaryPart() {
		// Fractional parts keep the "n / d" form, a negative imaginary part shows as "-", and a
		// zero imaginary part drops out, so 2 + 0i prints "2".
		assertEquals("5  +  i 5", NumberFormatter.format(new Complex(5, 1, 5, 1)).toString());
		assertEquals("1 / 2  -  i 3 / 4", NumberFormatter.format(new Complex(1, 2, -3, 4)).toString());
		assertEquals("0  -  i 0.25", NumberFormatter.format(new Complex(0, 1, -0.25, 1)).toString());
		assertEquals("2", NumberFormatter.format(new Complex(2, 1, 0, 1)).toString());
	}

	private static Middleman middleman(Activity activity) {
		// Looks up the fragment by its "middleman" tag; the cast fails if that tag holds some
		// other fragment.
		return (Middleman) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("middleman");
	}

	/**
	 * Builds re + im·i with both denominators 1 and sets the flag, so the functions above add a
	 * multivalued history row.
	 */
	private static Complex flagged(double re, double im) {
		Complex c = new Complex(re, 1, im, 1);
		c.setFlagged();
		return c;
	}

	/** Runs a flagged function and returns branch k = 1 of the row it adds to history. */
	private static Complex step(Activity activity, Runnable function) {
		function.run();
		History history = (History) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("history");
		// The cast expects the function to have appended a SingleSeriesResult as the newest row.
		return ((SingleSeriesResult) history.getItem(history.getCount() - 1)).series.getValue(1);
	}

	private static void assertValue(double re, double im, Complex c) {
		assertEquals(re, c.getReal(), 1e-9);
		assertEquals(im, c.getImag(), 1e-9);
	}
}
