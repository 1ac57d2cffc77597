/*
 * Calls the engine directly, with no keys pressed: fraction addition keeps exact denominators, sin
 * follows a static degree mode, and NumberFormatter switches to scientific notation for large and
 * small values and groups thousands otherwise.
 */
package com.zallario.calculator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine's own calls: exact fractions, a function in degrees, number formatting. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
	@Test
	public void fractionsDegreesAndFormatting() {
		// 1/4 + 1/6 = 3/12 + 2/12 = 5/12, so the denominator is 12 and not the product 24.
		Complex sum = Complex.add(new Complex(1, 4, 0, 1), new Complex(1, 6, 0, 1));
		assertEquals(12, sum.getRealDenominator());
		assertEquals("5 / 12", NumberFormatter.format(sum).toString());
		Complex.setAngleMode(AngleUnit.DEGREES);
		assertEquals(0.5, Complex.applyUnary("sin", new Complex(30)).getReal(), 1e-15);
		assertEquals("1.5×1012", NumberFormatter.format(new Complex(1.5e12)).toString());
		assertEquals("1.2345×10-5", NumberFormatter.format(new Complex(0.000012345)).toString());
		assertEquals("1,234,567.5", NumberFormatter.format(new Complex(1234567.5)).toString());
	}
}
