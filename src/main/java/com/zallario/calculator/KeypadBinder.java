/*
 * Wires every key of a calculator layout to its click and long-press listeners, and gives many
 * keys rich-text labels built from superscript, subscript and size spans. bindButtons must run
 * first: it stores the host's Middleman in the static middleman field, and the listeners and
 * restoreSavedBinding read that field later. Each key is looked up by id and skipped when absent,
 * so one method serves layouts that hold any subset of keys. Custom bind slots go through
 * bindSlot. bindSlot restores a binding saved in the "bindbuttons" preferences or falls back to a
 * BindClickListener, and in both cases it adds the long-press that starts rebinding.
 */
package com.zallario.calculator;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.widget.Button;

public class KeypadBinder {
	/**
	 * Shared by the listeners through KeypadBinder.middleman. It stays null until bindButtons runs
	 * and is replaced with the handler's middleman on each call.
	 */
	static Middleman middleman = null;
	
	/**
	 * Binds one custom slot. A saved binding supplies the click action; without one, a
	 * BindClickListener is attached. The rebinding long-press is added either way, so a bound slot
	 * can still be reassigned. A slot missing from the layout is left alone.
	 */
	private static void bindSlot(int id, BindButtonFragment fragment, CalculatorActivity handler,
			View v) {
		Button b = (Button)v.findViewById(id);
		if (b != null) {
			if (!restoreSavedBinding(b, id)) {
				b.setOnClickListener(new BindClickListener(handler));
			}
			b.setLongClickable(true);
			b.setOnLongClickListener(new BindingLongClickListener(fragment));
		}
	}

	/**
	 * Subscripts the base of a label that starts with "log". If the label ends in 'x', everything
	 * between "log" and that x is lowered: "log10x" gets the span [3,5), which is "10". Otherwise
	 * only the one character at index 3 is lowered: "log2" gets the span [3,4), which is "2". Any
	 * other label is left untouched.
	 */
	public static void formatLogLabel(SpannableStringBuilder s) {
		// The length check above 3 guarantees that index 3 exists before the one-character span
		// [3,4) is set; a bare "log" is skipped.
		if (s.length() > 3 && s.toString().substring(0, 3).contentEquals("log")) {
			if (s.charAt(s.length()-1) == 'x') {
				s.setSpan(new SubscriptSpan(), 3, s.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				s.setSpan(new SubscriptSpan(), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	/** General function to assign all the numbers, buttons and operations to
	 * the buttons on the screen.
	 * @param v View that is a parent of all the elements being assigned to
	 * @param fragment BindButtonFragment where the user has specified their
	 *                                    custom key buttons
	 * @param handler Host that provides the Middleman.
	 */
	public static void bindButtons(View v, BindButtonFragment fragment,
			CalculatorActivity handler) {
		// The static field is filled before any listener is created, because the listeners and
		// restoreSavedBinding dereference it. A missing middleman fails at once, not on the first
		// key press.
		middleman = handler.getMiddleman();
		if (middleman == null) {
			throw new RuntimeException("Middleman could not be found.");
		}
		
		// b is reused for every lookup. Each block null-checks it because a given layout may leave
		// out any key.
		Button b;
		
		// Set all digits
		b = (Button)v.findViewById(R.id.b0);
		if (b != null)
			b.setOnClickListener(new KeyClickListener('0'));
		
		b = (Button)v.findViewById(R.id.b1);
		if (b != null)
			b.setOnClickListener(new KeyClickListener('1'));
		
		b = (Button)v.findViewById(R.id.b2);
		if (b != null)
			b.setOnClickListener(new KeyClickListener('2'));
		
		b = (Button)v.findViewById(R.id.b3);
		if (b != null) {
			b.setOnClickListener(new KeyClickListener('3'));
			b.setLongClickable(true);
			// The long-press on 3 inserts pi, with the Greek letter as its label.
			b.setOnLongClickListener(new ConstantLongClickListener("\u03c0", Math.PI));
		}
		
		b = (Button)v.findViewById(R.id.b4);
		if (b != null)
			b.setOnClickListener(new KeyClickListener('4'));
		
		b = (Button)v.findViewById(R.id.b5);
		if (b != null)
			b.setOnClickListener(new KeyClickListener('5'));
		
		b = (Button)v.findViewById(R.id.b6);
		if (b != null)
			b.setOnClickListener(new KeyClickListener('6'));
		
		b = (Button)v.findViewById(R.id.b7);
		if (b != null)
			b.setOnClickListener(new KeyClickListener('7'));
		
		b = (Button)v.findViewById(R.id.b8);
		if (b != null)
			b.setOnClickListener(new KeyClickListener('8'));
		
		b = (Button)v.findViewById(R.id.b9);
		if (b != null)
			b.setOnClickListener(new KeyClickListener('9'));
		
		b = (Button)v.findViewById(R.id.dot);
		if (b != null)
			b.setOnClickListener(new KeyClickListener('.'));
		
		b = (Button)v.findViewById(R.id.E);
		if (b != null)
			b.setOnClickListener(new KeyClickListener('E'));

		// End digits
		
		b = (Button)v.findViewById(R.id.sign);
		// The sign key sends 's' through the same KeyClickListener path as the digits.
		if (b != null)
			b.setOnClickListener(new KeyClickListener('s'));
		
		b = (Button)v.findViewById(R.id.expr);
		if (b != null)
			b.setOnClickListener(new ExpressionClickListener());
		
		b = (Button)v.findViewById(R.id.backspace);
		if (b != null) {
			// Backspace sends 'd' on a tap and 'c' on a long-press.
			b.setOnClickListener(new KeyClickListener('d'));
			b.setLongClickable(true);
			b.setOnLongClickListener(new KeyLongClickListener('c'));
		}
		
		b = (Button)v.findViewById(R.id.help);
		// Help needs the activity handler, unlike the plain key listeners.
		if (b != null)
			b.setOnClickListener(new HelpClickListener(handler));

		b = (Button)v.findViewById(R.id.conv);
		if (b != null)
			b.setOnClickListener(new ConversionClickListener());
        
		b = (Button)v.findViewById(R.id.cancel);
        // Cancel also receives the handler, since it calls exitMultifunction on it.
        if (b != null)
        	b.setOnClickListener(new CancelClickListener(handler));
        
        b = (Button)v.findViewById(R.id.all_clear);
        if (b != null) {
        	// All-clear sends 'a' on a tap; its long-press uses a separate listener.
        	b.setOnClickListener(new KeyClickListener('a'));
			b.setLongClickable(true);
			b.setOnLongClickListener(new AllClearLongClickListener());
        }
        
		b = (Button)v.findViewById(R.id.equals);
		if (b != null)
			b.setOnClickListener(new KeyClickListener('='));
		
		b = (Button)v.findViewById(R.id.open);
		if (b != null)
			b.setOnClickListener(new KeyClickListener('('));
		
		b = (Button)v.findViewById(R.id.close);
		if (b != null) {
			// The closing parenthesis sends ')' through both the click and the long-click listener
			// classes.
			b.setOnClickListener(new KeyClickListener(')'));
			b.setLongClickable(true);
			b.setOnLongClickListener(new KeyLongClickListener(')'));
		}
		
		b = (Button)v.findViewById(R.id.hyprad);
		if (b != null) {
			// A tap sends 'h', and a long-press toggles degrees and radians through
			// AngleModeToggleListener.
			b.setOnClickListener(new KeyClickListener('h'));
			b.setOnLongClickListener(new AngleModeToggleListener());
			b.setLongClickable(true);
		}
		
		// Upgrade button
		b = (Button)v.findViewById(R.id.upgrade);
		// The upgrade key appears only in layouts that contain it.
		if (b != null)
			b.setOnClickListener(new UpgradeKeyClickListener());

		b = (Button)v.findViewById(R.id.add);
		if (b != null) {
			// Operators route through InputClickListener, which calls sendCharToHost with the long
			// flag false.
			b.setOnClickListener(new InputClickListener('+'));
			b.setOnLongClickListener(new InputLongClickListener('+'));
			// setOnLongClickListener makes the view long-clickable, so this call has to come after
			// it to keep long presses off. Swapping the two lines would leave long-press enabled.
			// The listener stays attached in the meantime.
			b.setLongClickable(false);
		}

		b = (Button)v.findViewById(R.id.sub);
		if (b != null) {
			b.setOnClickListener(new InputClickListener('-'));
			b.setOnLongClickListener(new InputLongClickListener('-'));
			// Same ordering as for add: disabling comes after attaching the listener.
			b.setLongClickable(false);
		}

		b = (Button)v.findViewById(R.id.mul);
		if (b != null) {
			b.setOnClickListener(new InputClickListener('*'));
			b.setOnLongClickListener(new InputLongClickListener('*'));
			// Same ordering rule as for add and sub.
			b.setLongClickable(false);
		}

		b = (Button)v.findViewById(R.id.div);
		if (b != null) {
			b.setOnClickListener(new InputClickListener('/'));
			b.setOnLongClickListener(new InputLongClickListener('/'));
			// Same ordering rule as for the other operators.
			b.setLongClickable(false);
		}

        // Each slot id is mapped through BindButtonFragment.getBindIdMap in restoreSavedBinding to
        // form its preference keys.
        bindSlot(R.id.bind1, fragment, handler, v);
        bindSlot(R.id.bind2, fragment, handler, v);
        bindSlot(R.id.bind3, fragment, handler, v);
        bindSlot(R.id.bind4, fragment, handler, v);
        bindSlot(R.id.bind5, fragment, handler, v);
        bindSlot(R.id.bind6, fragment, handler, v);

        // The second group of slots is bound the same way. A layout without these ids simply skips
        // them.
        bindSlot(R.id.bind10, fragment, handler, v);
        bindSlot(R.id.bind20, fragment, handler, v);
        bindSlot(R.id.bind30, fragment, handler, v);
        bindSlot(R.id.bind50, fragment, handler, v);
		
		b = (Button)v.findViewById(R.id.frac);
		if (b != null) {
			// The fraction key sends '&' on both tap and long-press, through different listener
			// classes.
			b.setOnClickListener(new KeyClickListener('&'));
			b.setLongClickable(true);
			b.setOnLongClickListener(new KeyLongClickListener('&'));
		}
		
		b = (Button)v.findViewById(R.id.factorial);
		if (b != null) {
			// The factorial label is plain text. The tap applies the "!" function, and the
			// long-press passes "d" to FactorialLongClickListener.
			b.setText(new SpannableString("x!"));
			b.setOnClickListener(new FunctionClickListener("!"));
			b.setLongClickable(true);
			b.setOnLongClickListener(new FactorialLongClickListener("d"));
		}
		
		b = (Button)v.findViewById(R.id.perm);
		if (b != null) {
			// "Pnr" puts index 1 ('n') up and index 2 ('r') down, each at 0.6 size. The tap sends
			// 'P', and long-press stays enabled because setLongClickable(true) is called.
			SpannableString s = new SpannableString("Pnr");
			s.setSpan(new SuperscriptSpan(), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new SubscriptSpan(), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new RelativeSizeSpan(0.6f), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			b.setText(s);
			b.setOnClickListener(new InputClickListener('P'));
			b.setLongClickable(true);
			b.setOnLongClickListener(new InputLongClickListener('P'));
		}
		
		b = (Button)v.findViewById(R.id.comb);
		if (b != null) {
			// Same layout as the permutation label: 'n' is raised and 'r' is lowered, each at 0.6
			// size, and the key sends 'C'.
			SpannableString s = new SpannableString("Cnr");
			s.setSpan(new SuperscriptSpan(), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new SubscriptSpan(), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new RelativeSizeSpan(0.6f), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			b.setText(s);
			b.setOnClickListener(new InputClickListener('C'));
			b.setLongClickable(true);
			b.setOnLongClickListener(new InputLongClickListener('C'));
		}
		
		b = (Button)v.findViewById(R.id.inv);
		if (b != null) {
			// In "x-1" the span [1,3) raises "-1" at 0.6 size. No long-press is attached.
			SpannableString s = new SpannableString("x-1");
			s.setSpan(new SuperscriptSpan(), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new RelativeSizeSpan(0.6f), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			b.setText(s);
			b.setOnClickListener(new FunctionClickListener("inv"));
		}

		b = (Button)v.findViewById(R.id.cbrt);
		if (b != null) {
			// In "3√x" only index 0, the "3", is raised and shrunk.
			SpannableString s = new SpannableString("3√x");
			s.setSpan(new SuperscriptSpan(), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			b.setText(s);
			b.setOnClickListener(new FunctionClickListener("cbrt"));
		}

		b = (Button)v.findViewById(R.id.root);
		if (b != null) {
			// In "y√x" the leading "y" is raised. Long-press is then disabled after attaching, as
			// with the operators.
			SpannableString s = new SpannableString("y√x");
			s.setSpan(new SuperscriptSpan(), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			b.setText(s);
			b.setOnClickListener(new InputClickListener('r'));
			b.setOnLongClickListener(new InputLongClickListener('r'));
			b.setLongClickable(false);
		}

		b = (Button)v.findViewById(R.id.sqrt);
		if (b != null) {
			// The square-root label has no spans, and the SpannableString just wraps the text.
			SpannableString s = new SpannableString("√x");
			b.setText(s);
			b.setOnClickListener(new FunctionClickListener("sqrt"));
		}

		b = (Button)v.findViewById(R.id.sqr);
		if (b != null) {
			// In "x2" index 1, the "2", is raised at 0.6 size.
			SpannableString s = new SpannableString("x2");
			s.setSpan(new SuperscriptSpan(), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			b.setText(s);
			b.setOnClickListener(new FunctionClickListener("sqr"));
		}

		b = (Button)v.findViewById(R.id.cube);
		if (b != null) {
			SpannableString s = new SpannableString("x3");
			s.setSpan(new SuperscriptSpan(), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			b.setText(s);
			b.setOnClickListener(new FunctionClickListener("cube"));
		}

		b = (Button)v.findViewById(R.id.exp);
		if (b != null) {
			// In "ex" the "x" at index 1 is raised.
			SpannableString s = new SpannableString("ex");
			s.setSpan(new SuperscriptSpan(), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			b.setText(s);
			b.setOnClickListener(new FunctionClickListener("exp"));
		}

		b = (Button)v.findViewById(R.id.pow);
		if (b != null) {
			// "xy" raises the "y". Unlike the other operators, long-press is never disabled here,
			// so the attached InputLongClickListener does fire.
			SpannableString s = new SpannableString("xy");
			s.setSpan(new SuperscriptSpan(), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			b.setText(s);
			b.setOnClickListener(new InputClickListener('^'));
			b.setOnLongClickListener(new InputLongClickListener('^'));
		}

		b = (Button)v.findViewById(R.id.log10);
		if (b != null) {
			// The "10" at [3,5) is lowered directly rather than through formatLogLabel.
			SpannableString s = new SpannableString("log10");
			s.setSpan(new SubscriptSpan(), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new RelativeSizeSpan(0.6f), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			b.setText(s);
			b.setOnClickListener(new FunctionClickListener("log10"));
		}

		b = (Button)v.findViewById(R.id.pow10);
		if (b != null) {
			// In "10x" the "x" at index 2 is raised.
			SpannableString s = new SpannableString("10x");
			s.setSpan(new SuperscriptSpan(), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new RelativeSizeSpan(0.6f), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			b.setText(s);
			b.setOnClickListener(new FunctionClickListener("pow10"));
		}

		b = (Button)v.findViewById(R.id.ln);
		if (b != null)
			b.setOnClickListener(new FunctionClickListener("ln"));

		b = (Button)v.findViewById(R.id.log_base);
		if (b != null) {
			// "logyx" lowers only the "y" at index 3. Long-press is disabled after attaching, as
			// with the operators.
			SpannableString s = new SpannableString("logyx");
			s.setSpan(new SubscriptSpan(), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new RelativeSizeSpan(0.6f), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			b.setText(s);
			b.setOnClickListener(new InputClickListener('L'));
			b.setOnLongClickListener(new InputLongClickListener('L'));
			b.setLongClickable(false);
		}

		b = (Button)v.findViewById(R.id.imag);
		if (b != null) {
			// No setLongClickable call follows, so the long-press listener attached here stays
			// active.
			b.setOnClickListener(new KeyClickListener('i'));
			b.setOnLongClickListener(new KeyLongClickListener('i'));
		}

		b = (Button)v.findViewById(R.id.sin);
		if (b != null)
			b.setOnClickListener(new FunctionClickListener("sin"));

		b = (Button)v.findViewById(R.id.cos);
		if (b != null)
			b.setOnClickListener(new FunctionClickListener("cos"));

		b = (Button)v.findViewById(R.id.tan);
		if (b != null)
			b.setOnClickListener(new FunctionClickListener("tan"));

		b = (Button)v.findViewById(R.id.arcsin);
		if (b != null) {
			// [3,5) raises "-1" in "sin-1". The key sends the "invsin" function name; arccos and
			// arctan below follow the same pattern.
			SpannableString s = new SpannableString("sin-1");
			s.setSpan(new SuperscriptSpan(), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new RelativeSizeSpan(0.6f), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			b.setText(s);
			b.setOnClickListener(new FunctionClickListener("invsin"));
		}

		b = (Button)v.findViewById(R.id.arccos);
		if (b != null) {
			SpannableString s = new SpannableString("cos-1");
			s.setSpan(new SuperscriptSpan(), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new RelativeSizeSpan(0.6f), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			b.setText(s);
			b.setOnClickListener(new FunctionClickListener("invcos"));
		}

		b = (Button)v.findViewById(R.id.arctan);
		if (b != null) {
			SpannableString s = new SpannableString("tan-1");
			s.setSpan(new SuperscriptSpan(), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new RelativeSizeSpan(0.6f), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			b.setText(s);
			b.setOnClickListener(new FunctionClickListener("invtan"));
		}

		b = (Button)v.findViewById(R.id.ans);
		// Ans sends 'p' as a key character.
		if (b != null)
			b.setOnClickListener(new KeyClickListener('p'));

		b = (Button)v.findViewById(R.id.mem);
		if (b != null) {
			// The memory key has separate tap and long-press listeners.
			b.setOnClickListener(new MemoryKeyClickListener());
			b.setLongClickable(true);
			b.setOnLongClickListener(new MemoryKeyLongClickListener());
		}

		b = (Button)v.findViewById(R.id.next);
		// Next sends 'N'.
		if (b != null)
			b.setOnClickListener(new KeyClickListener('N'));

		b = (Button)v.findViewById(R.id.roundfrac);
		if (b != null) {
			// Fraction rounding attaches both listeners and then enables long-press explicitly.
			b.setOnClickListener(new RoundFractionClickListener());
			b.setOnLongClickListener(new RoundFractionLongClickListener());
			b.setLongClickable(true);
		}
	}

	/** General function for clearing formatting information about the buttons
	 * and setting its background.
	 * @param b button to restyle
	 * @param id background resource id
	 */
	static void setButtonBackground(Button b, int id) {
		b.setBackgroundResource(id);
		// setBackgroundResource can apply the drawable's own padding, so padding is zeroed after
		// it, whatever the drawable declares.
		b.setPadding(0, 0, 0, 0);		
	}

	/** Restores and establishes a saved binding for the given button.
	 * @param b button to restore
	 * @param id view id of the button
	 * @return true if a saved binding was applied
	 */
	private static boolean restoreSavedBinding(Button b, int id) {
		// This relies on bindButtons having already set middleman, otherwise it throws here.
		Activity activity = middleman.getActivity();
        SharedPreferences settings = activity.getSharedPreferences("bindbuttons", Context.MODE_PRIVATE);
        // Preference keys are the mapped bind number followed by a suffix; a mapped value of 3
        // gives "3op", "3second", "3re_up" and so on.
        String bid = Integer.toString(BindButtonFragment.getBindIdMap().get(id));

        // All six keys must be present; a partial set counts as no binding, and the caller
        // attaches the default listener.
        if (settings.contains(bid + "op") && settings.contains(bid + "second") &&
				settings.contains(bid + "re_up") && settings.contains(bid + "re_down") &&
				settings.contains(bid + "im_up") && settings.contains(bid + "im_down")) {

			String opStr = settings.getString(bid + "op", "");
			// A stored operator that is not exactly one character is also treated as no binding.
			if (opStr.length() != 1) {
				return false;
			}

			char op = opStr.charAt(0);
			boolean second = settings.getBoolean(bid + "second", false);

			// Numerators are stored as raw double bits and decoded with longBitsToDouble, while
			// denominators are plain longs. The 0 defaults are never used, because contains was
			// checked.
			double complex_real_up = Double.longBitsToDouble(
					settings.getLong(bid + "re_up", 0));
			long complex_real_down = settings.getLong(bid + "re_down", 0);
			double complex_imag_up = Double.longBitsToDouble(
					settings.getLong(bid + "im_up", 0));
			long complex_imag_down = settings.getLong(bid + "im_down", 0);
			Complex cdouble = new Complex(complex_real_up, complex_real_down,
					complex_imag_up, complex_imag_down);

			// The cast requires the host activity to be a CalculatorActivity.
			Operation boundLabel =
					new Operation(cdouble, op, (CalculatorActivity) activity);

			// The stored flag restores the operand order ("x op V").
			if (second) {
				boundLabel.markReversed();
			}

			// The bound listener replaces any click listener. The flat_bound background and the
			// formatted label mark the slot as bound.
			b.setOnClickListener(new BindButtonClickListener(boundLabel, middleman));
			b.setBackgroundResource(R.drawable.flat_bound);
			SpannableStringBuilder ssb = boundLabel.formatDefault();
			// This lowers the base of log operators in the label, as traced at formatLogLabel.
			formatLogLabel(ssb);
			b.setText(ssb);

			return true;
		}
        return false;
	}
}
