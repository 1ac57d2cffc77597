/*
 * Tests expression mode twice over. The first test types on the keypad after setting the upgrade
 * and reads the display, its spans and the history row. The others call ExpressionParser directly.
 * The raw test strings use '#' where the editor's token separator goes, and eval turns each '#'
 * into '\0' before parsing. The parsing tests cover precedence, unclosed parentheses, implicit
 * multiplication, postfix operators and named values from memory, ans and the spacer.
 */
package com.zallario.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.SuperscriptSpan;
import android.widget.TextView;
import java.util.TreeMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpressionTest {
	/**
	 * The editor's empty-slot marker, placed after postfix operators in the raw strings below.
	 */
	private static final String DUMMY = ExpressionEditor.getEmptyMarker();

	@Test
	public void expressionModeEvaluatesWhatIsTyped() throws Exception {
		Activity activity = Screen.launch();
		((InAppBilling) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("in_app_billing"))
				.setUpgradeState(PurchaseStatus.Upgraded);
		Screen.idle();
		Screen.press(activity, "expr open b1 add b2 close mul b3");
		// The trailing "_" is the cursor shown while typing.
		assertEquals("(1+2)*3_", Screen.text(activity, "right_input"));
		Screen.press(activity, "equals");
		assertEquals("9", Screen.text(activity, "right_input"));
		assertEquals("(1+2)*3 =", Screen.text(activity, "equation"));
		History history = (History) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("history");
		ButtonGridAdapter row = (ButtonGridAdapter) history.getItem(history.getCount() - 1);
		row.copy();
		assertEquals("(1+2)*3 =", HistoryTest.equation(activity, row.copy()));
		Screen.press(activity, "all_clear b2 pow b1 b0");
		// The exponent 10 is typed into a SuperscriptSpan that covers "10_".
		assertEquals("10_", spanned(activity, SuperscriptSpan.class));
		Screen.press(activity, "all_clear close");
		// An unmatched close parenthesis is coloured red at the start of the display.
		assertEquals(Color.RED, ((Spanned) display(activity).getText())
				.getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor());
		// long-pressed frac shows the answer as a decimal; the answer itself stays exact
		Screen.press(activity, "all_clear b1 div b3 equals long:frac frac");
		assertEquals("1 / 3", Screen.text(activity, "right_input"));
		// Each case is typed fresh after all_clear. Adjacent terms multiply: 2 sin 30 gives 2 ×
		// 0.5 = 1. A dangling operator or a lone close shows "Error".
		String[][] cases = {{"b2 add b3 mul b4", "14"}, {"b2 sin b3 b0", "1"}, {"b2 pow b1 b0", "1024"},
				{"b4 inv", "1/4"}, {"b2 cube", "8"}, {"close", "Error"}, {"b2 add", "Error"}};
		for (String[] c : cases) {
			Screen.press(activity, "all_clear " + c[0] + " equals");
			assertEquals(c[0], c[1], Screen.text(activity, "right_input"));
		}
	}

	private static TextView display(Activity activity) {
		return (TextView) Screen.find(activity.getWindow().getDecorView(), "right_input");
	}

	private static String spanned(Activity activity, Class<?> kind) {
		Spanned s = (Spanned) display(activity).getText();
		Object span = s.getSpans(0, s.length(), kind)[0];
		return s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString();
	}

	private static Complex eval(String expr) {
		return eval(expr, null, new OrderedTerms(), null);
	}

	private static Complex eval(String expr, TreeMap memory, OrderedTerms terms, Complex ans) {
		// memory and ans may be null when the expression names neither; terms collects the named
		// values that are used.
		return ExpressionParser.parse(expr.replace('#', '\0'), memory, terms, ans).evaluate();
	}

	private static void assertValue(double expected, String expr) {
		assertEquals(expr, expected, eval(expr).getReal(), 1e-9);
	}

	@Test
	public void precedenceAndLeftToRightOrder() {
		assertValue(14, "2#+#3#*#4");
		assertValue(14, "3#*#4#+#2");
		// Same-precedence operators group from the left: (10 − 2) − 3 = 5, and (8 / 2) / 2 = 2.
		assertValue(5, "10#-#2#-#3");
		assertValue(2, "8#/#2#/#2");
		assertValue(-6, "2#*#-3");
		assertValue(2000, "2#g#(3)");
		Complex sum = eval("1#/#4#+#1#/#6");
		// 1/4 + 1/6 stays the exact fraction 5/12.
		assertEquals(5.0, sum.getRealNumerator(), 0);
		assertEquals(12, sum.getRealDenominator());
	}

	@Test
	public void parenthesesGroupAndOpenParensAreClosed() {
		assertValue(9, "(1#+#2)#*#3");
		// Open parentheses are closed at the end, so 2^(10 is read as 2^(10) = 1024.
		assertValue(1024, "2#^#(10");
		assertValue(3, "(1#+#2");
		assertValue(8, "2#*#(3#+#(1");
		// Each malformed input must throw; the parser never returns a value for them.
		for (String broken : new String[] {"2)", "2#+#", "#*#2"}) {
			try {
				eval(broken);
				fail(broken);
			} catch (RuntimeException expected) {
				// ExpressionInputMode turns this into its error display
			}
		}
	}

	@Test
	public void adjacentTermsMultiply() {
		assertValue(1, "2#sin#(30)");
		assertValue(6, "2(3)");
		assertValue(6, "(2)(3)");
		// 3! = 6 followed by the marker and 2 multiplies: 6 × 2 = 12.
		assertValue(12, "3#!#" + DUMMY + "2");
	}

	@Test
	public void postfixOperatorsApplyToTheirLeft() {
		assertValue(120, "5#!#" + DUMMY);
		assertValue(105, "7#d#" + DUMMY);
		// The postfix operator binds tighter than *: 2 × 3! = 2 × 6 = 12, and 2 × 3² = 18.
		assertValue(12, "2#*#3#!#" + DUMMY);
		assertValue(0.25, "4#inv#");
		assertValue(18, "2#*#3#sqr#");
		assertValue(8, "2#cube#");
	}

	@Test
	public void namedValuesComeFromMemoryAnsAndI() {
		TreeMap memory = new TreeMap();
		NameToken x = new NameToken("x", "value", new Complex(5), 1);
		memory.put(1, x);
		OrderedTerms terms = new OrderedTerms();
		// The name token's text is parsed back to memory entry 1, so 2 followed by x gives 2 × 5 =
		// 10, and x is recorded in terms.
		assertEquals(10, eval("2" + x, memory, terms, null).getReal(), 0);
		assertTrue(terms.terms.contains(x));
		terms = new OrderedTerms();
		// Both ans arguments resolve to 7: 2 × 7 = 14, and the 7 is kept as terms.constant.
		assertEquals(14, eval("2#name(ans,ans,3,0)name#", null, terms, new Complex(7)).getReal(), 0);
		assertEquals(7, terms.constant.getReal(), 0);
		// Two adjacent spacers evaluate to exactly −1 + 0i, as i · i would under the adjacency
		// rule.
		Complex minusOne = eval(ExpressionEditor.getSpacer() + ExpressionEditor.getSpacer());
		assertEquals(-1, minusOne.getReal(), 0);
		assertEquals(0, minusOne.getImag(), 0);
	}
}
