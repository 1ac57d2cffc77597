/*
 * Tests the multifunction page. The tests solve equations, compute solid shapes and a
 * parallelepiped, and reject an impossible triangle. Helpers open the page, pick a shape from the
 * image scroller and enter each value by keys followed by =. Results are read from the text views,
 * from the plot and from the newest history row. Paid items are tested only after setUpgradeState,
 * and one test checks that they are refused while free.
 */
package com.zallario.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MultifunctionTest {
	/** The phone app on its multifunction page; upgraded only when a paid item is tested. */
	private static Activity phone(boolean upgraded) throws Exception {
		Activity a = Screen.launch();
		((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(2, false);
		if (upgraded) ((InAppBilling) fragment(a, "in_app_billing")).setUpgradeState(PurchaseStatus.Upgraded);
		Screen.idle();
		return a;
	}

	private static Object fragment(Activity a, String tag) {
		return ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
	}

	/** Opens a category and clicks its n-th image in the scroller. */
	private static void pick(Activity a, String category, int n) {
		Screen.press(a, category);
		((ViewGroup) Screen.find(a.getWindow().getDecorView(), "image_scroller_layout")).getChildAt(n).performClick();
		Screen.idle();
	}

	/** Types each value into its row and presses = after it. */
	private static void enter(Activity a, String... values) {
		for (String v : values) {
			StringBuilder keys = new StringBuilder();
			// Digits become "bN" keys and '.' becomes "dot". A leading '-' is dropped here and
			// pressed as sign after the digits: "-3" becomes "b3 sign equals".
			for (char c : v.replace("-", "").toCharArray()) keys.append(c == '.' ? "dot " : "b" + c + " ");
			Screen.press(a, keys + (v.startsWith("-") ? "sign " : "") + "equals");
		}
	}

	private static String[] texts(Activity a, String... ids) {
		String[] t = new String[ids.length];
		for (int i = 0; i < ids.length; i++) t[i] = Screen.text(a, ids[i]);
		return t;
	}

	private static Object lastHistoryRow(Activity a) {
		History h = (History) fragment(a, "history");
		return h.getItem(h.getCount() - 1);
	}

	@Test
	public void equationsThroughTheKeysShowRootsPlotAndHistoryRow() throws Exception {
		Activity a = phone(false);
		Screen.press(a, "quadratic");
		// x² − 3x + 2 = (x − 2)(x − 1), so the roots show as 2 and then 1.
		enter(a, "1", "-3", "2");
		assertEquals("[2, 1]", Arrays.toString(texts(a, "root1", "root2")));
		// The plotted function is zero at the root x = 2.
		assertEquals(0f, ((Plot) Screen.find(a.getWindow().getDecorView(), "plot")).function.map(2f), 1e-6);
		assertTrue(lastHistoryRow(a) instanceof QuadraticResult);
		Screen.press(a, "cancel");
		assertNull(((MultifunctionManager) fragment(a, "multifunction_manager")).getOperation());

		((InAppBilling) fragment(a, "in_app_billing")).setUpgradeState(PurchaseStatus.Upgraded);
		Screen.press(a, "cubic");
		enter(a, "1", "-6", "11", "-6");
		// (x − 1)(x − 2)(x − 3); only the set of roots is checked, not their order.
		assertEquals(new HashSet<>(Arrays.asList("1", "2", "3")), new HashSet<>(Arrays.asList(texts(a, "root1", "root2", "root3"))));
	}

	@Test
	public void sphereShellGivesVolumesAndAreas() throws Exception {
		Activity a = phone(false);
		pick(a, "sphere", 2);
		// The results show an outer radius of 2 around a cavity of radius 1: 4/3·π·8 ≈ 33.51 in
		// all, 4/3·π ≈ 4.19 for the cavity, and 4π·4 ≈ 50.27 for the outer surface.
		enter(a, "1", "1");
		assertEquals("[33.510321638291124, 4.1887902047863905, 29.321531433504735, 12.566370614359172, 50.26548245743669]", Arrays.toString(texts(a,
				"total_volume", "cavity_volume", "shell_volume", "inner_surface_area", "outer_surface_area")));
	}

	@Test
	public void coneFromRadiusAndHeight() throws Exception {
		Activity a = phone(false);
		pick(a, "cone", 0);
		// With r = 3 and h = 4 the slant is 5: V = 12π ≈ 37.70, curved area 15π ≈ 47.12, total 24π
		// ≈ 75.40.
		enter(a, "3", "4");
		assertEquals("[37.69911184307752, 47.12388980384689, 75.39822368615503]",
				Arrays.toString(texts(a, "volume", "curved_surface_area", "total_surface_area")));
	}

	@Test
	public void solidCylinderWhenUpgraded() throws Exception {
		Activity a = phone(true);
		pick(a, "cylinder", 0);
		// With r = 1 and h = 2: V = 2π, curved area 4π, total area 6π ≈ 18.85.
		enter(a, "1", "2");
		assertEquals("[6.283185307179586, 18.84955592153876, 12.566370614359172]",
				Arrays.toString(texts(a, "volume", "total_surface_area", "curved_surface_area")));
	}

	@Test
	public void shellBoxWhenUpgraded() throws Exception {
		Activity a = phone(true);
		pick(a, "box", 2);
		// A 10×6×8 box with walls 1 thick has a 8×4×6 cavity: 480 − 192 = 288 solid, inner area
		// 2(32 + 48 + 24) = 208, outer area 2(60 + 80 + 48) = 376.
		enter(a, "10", "6", "8", "1", "1", "1");
		assertEquals("[288, 192, 208, 376]", Arrays.toString(texts(a,
				"solid_volume", "cavity_volume", "inner_surface_area", "outer_surface_area")));
	}

	@Test
	public void trianglesSolveAndRejectImpossibleSides() throws Exception {
		Activity a = phone(true);
		pick(a, "triangle", 0);
		// Sides 3 and 4 at 90° give the third side 5.0.
		enter(a, "3", "4", "90");
		assertEquals("5.0", Screen.text(a, "r3"));
		Object before = lastHistoryRow(a);
		pick(a, "triangle", 1);
		// 1 + 2 < 5, so no triangle exists. A dialog shows and no new history row is added.
		enter(a, "1", "2", "5");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(before, lastHistoryRow(a));
	}

	@Test
	public void equalsStepsRowsAThumbDragPicksOneAndAZeroLeadGivesNoRoots() throws Exception {
		Activity a = phone(false);
		Screen.press(a, "quadratic");
		Middleman mm = (Middleman) fragment(a, "middleman");
		// A zero leading coefficient is accepted and the active page index becomes 1.
		enter(a, "0");
		assertEquals(1, mm.getActivePageIndex());
		// A point followed by a range of 20 moves the active page from 1 to 2.
		mm.sendPoint(0f);
		mm.sendRange(20f, 0f);
		assertEquals(2, mm.getActivePageIndex());
		mm.sendRange(0f, 0f);
		enter(a, "2", "4");
		// With a zero leading coefficient both roots show "- - -", yet a QuadraticResult row is
		// still added.
		assertEquals("[- - -, - - -]", Arrays.toString(texts(a, "root1", "root2")));
		assertTrue(lastHistoryRow(a) instanceof QuadraticResult);
	}

	@Test
	public void paidItemsRefuseWhileFree() throws Exception {
		Activity a = phone(false);
		MultifunctionManager m = (MultifunctionManager) fragment(a, "multifunction_manager");
		// While free, setting paid operations leaves both slots null and the purchase status
		// Cant_bill.
		m.setOperation(new CubicEquationSolver());
		m.setScroller(new CuboidPicker());
		assertNull(m.getOperation());
		assertNull(m.getScrollerOperation());
		assertEquals(PurchaseStatus.Cant_bill, ((CalculatorActivity) a).getPurchaseStatus());
	}

	@Test
	@Config(qualifiers = "sw600dp-land")
	public void parallelepipedOnATablet() throws Exception {
		Activity a = Screen.launch();
		pick(a, "parallelepiped", 0);
		enter(a, "2", "3", "4", "80", "70", "60");
		TriclinicResult r = (TriclinicResult) lastHistoryRow(a);
		// abc√(1 − cos²α − cos²β − cos²γ + 2cosαcosβcosγ) = 24 × 0.8138 ≈ 19.531 for 80°, 70° and
		// 60°.
		assertEquals(19.5310417, r.createOperations()[0].getReal(), 1e-6);
	}
}
