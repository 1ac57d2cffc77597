/*
 * Tests unit conversion from start to end without a real activity stack. The calculator's conv key
 * starts Conversion for result with request 933. Taps there start AfterUnit with request 477, and
 * the test builds each activity from the captured intent. AfterUnit's result is handed back to
 * Conversion, and then Conversion's result back to the calculator, so the calculator shows the
 * converted value. The test also reads the factor extra from Conversion's result intent.
 */
package com.zallario.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import com.zallario.nh1.Conversion.AfterUnit;
import com.zallario.nh1.Conversion.Conversion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConversionTest {
	@Test
	public void kilometresBecomeMetresAndTheHistoryRowGivesTheFactor() throws Exception {
		Activity calc = upgraded();
		Screen.press(calc, "b5");
		convert(calc, "length kilometer next", "length meter next");
		// 5 km × 1,000 = 5,000 m. The grouping comma comes from the calculator's formatting.
		assertEquals("5,000", Screen.text(calc, "right_input"));
		// The history row of a conversion can enter its factor alone: 1,000 for km to m.
		Screen.press(calc, "all_clear factor");
		assertEquals("1,000", Screen.text(calc, "right_input"));
	}

	@Test
	public void factorTakesPowersAndDenominatorsAndSnapsToAPowerOfTen() throws Exception {
		Activity calc = upgraded();
		Screen.press(calc, "b1");
		Intent squared = convert(calc, "length meter length next", "length foot next");
		// m² to ft² divides by 0.3048 twice: 1 / 0.092903 ≈ 10.7639.
		assertEquals(1 / (0.3048 * 0.3048), squared.getDoubleExtra("factor", 0), 1e-12);
		Screen.press(calc, "all_clear b6 b0");
		convert(calc, "length mile d:time hour next", "length meter next time second next");
		// The target sets units the source has no match for, so the must_set_all_units toast
		// shows. Even so, 60 mi/h converts to 60 × 1609.344 / 3600 = 26.8224 m/s.
		assertTrue(ShadowToast.showedToast(calc.getString(R.string.toast_must_set_all_units)));
		assertTrue(Screen.text(calc, "right_input").startsWith("26.822"));
		Intent density = convert(calc, "mass gram d:length centimeter d:length d:length next", "mass kilogram length meter next");
		// g/cm³ to kg/m³ is 10⁻³ / 10⁻⁶ = 1000. It is asserted with zero tolerance, so the factor
		// must come out exactly 1000.
		assertEquals(1000.0, density.getDoubleExtra("factor", 0), 0.0);
	}

	@Test
	public void temperaturesGoThroughKelvin() throws Exception {
		Activity calc = upgraded();
		Screen.press(calc, "b2 b1 b2");
		// (212 − 32) × 5/9 = 100 °C.
		convert(calc, "temperature fahrenheit", "temperature celsius next");
		assertEquals("100", Screen.text(calc, "right_input"));
		Screen.press(calc, "all_clear b3 b0 b0");
		// 300 K − 273.15 = 26.85 °C.
		convert(calc, "temperature kelvin next", "temperature celsius next");
		assertEquals("26.85", Screen.text(calc, "right_input"));
	}

	/** The calculator with the upgrade set by the test itself (the conv key is paid). */
	private static Activity upgraded() throws Exception {
		Activity calc = Screen.launch();
		((InAppBilling) ((FragmentActivity) calc).getSupportFragmentManager().findFragmentByTag("in_app_billing"))
				.setUpgradeState(PurchaseStatus.Upgraded);
		return calc;
	}

	/** conv, the source taps on Conversion, the target taps on AfterUnit; each result is carried back. */
	private static Intent convert(Activity calc, String source, String target) {
		Screen.press(calc, "conv");
		ShadowActivity.IntentForResult conv = shadowOf(calc).getNextStartedActivityForResult();
		assertEquals(933, conv.requestCode);
		Activity conversion = Robolectric.buildActivity(Conversion.class, conv.intent).setup().get();
		tap(conversion, source);
		ShadowActivity.IntentForResult next = shadowOf(conversion).getNextStartedActivityForResult();
		assertEquals(477, next.requestCode);
		Activity after = Robolectric.buildActivity(AfterUnit.class, next.intent).setup().get();
		tap(after, target);
		// The order matters: Conversion must receive AfterUnit's result before the test reads
		// Conversion's own result intent and passes it on to the calculator.
		shadowOf(conversion).receiveResult(next.intent, shadowOf(after).getResultCode(), shadowOf(after).getResultIntent());
		Intent result = shadowOf(conversion).getResultIntent();
		shadowOf(calc).receiveResult(conv.intent, shadowOf(conversion).getResultCode(), result);
		// Runs the main looper so the calculator finishes handling the result before the display
		// is read.
		Screen.idle();
		return result;
	}

	/** Taps views by id name; "d:ID" taps that quantity in the denominator row. */
	private static void tap(Activity a, String keys) {
		for (String key : keys.split(" ")) {
			// A "d:" key is looked up only under denominator_type_layout, so the view of that id
			// name is taken from the denominator row and not from anywhere else on screen.
			View root = key.startsWith("d:") ? a.findViewById(R.id.denominator_type_layout) : a.getWindow().getDecorView();
			Screen.find(root, key.replace("d:", "")).performClick();
			Screen.idle();
		}
	}
}
