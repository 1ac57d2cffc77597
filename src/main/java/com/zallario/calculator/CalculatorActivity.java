/*
 * Abstract base activity for the calculator screens. It finds retained fragments (middleman,
 * memory, scientific calculator, history, billing, tooltips) by tag in the support fragment
 * manager, shows simple dialogs and sizes button rows for small displays. It also feeds values
 * into the middleman as the current expression, whether they arrive from a widget launch or from a
 * conversion result returned with request code 933. Subclasses supply paging, keypads, the memory
 * UI and the multifunction display. The lazy getters cache their first lookup, so each tagged
 * fragment must already be added before that first call.
 */
package com.zallario.calculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallario.nh1.Conversion.ConversionResultItem;
import com.zallario.nh1.Conversion.ShiftedTemperatureItem;

public abstract class CalculatorActivity extends FragmentActivity {
	/**
	 * Filled by the first getMiddleman call; onActivityResult reads this field directly rather
	 * than calling the getter.
	 */
	private Middleman middleman;
	private Memory memory;
	private ScientificCalculator scientificCalculator;

	public abstract void exitMultifunction();

	public abstract void showImageScroller();

	/**
	 * The first call finds the fragment tagged "middleman" and marks it retained across
	 * configuration changes; later calls return the cached reference.
	 */
	public Middleman getMiddleman() {
		if (middleman == null) {
			middleman = (Middleman) getSupportFragmentManager()
					.findFragmentByTag("middleman");
			middleman.setRetainInstance(true);
		}
		return middleman;
	}

	public abstract MemoryUI getMemoryUI();

	/**
	 * Same lazy lookup and retain pattern as getMiddleman, for the fragment tagged "memory".
	 */
	public Memory getMemory() {
		if (memory == null) {
			memory = (Memory) getSupportFragmentManager().findFragmentByTag(
					"memory");
			memory.setRetainInstance(true);
		}
		return memory;
	}

	public abstract String[] getMemoryTags();

	/**
	 * Same lazy pattern for the fragment tagged "sci_calc"; the multifunction page's calculator
	 * sits under a different tag and is not cached here.
	 */
	public ScientificCalculator getScientificCalculator() {
		if (scientificCalculator == null) {
			scientificCalculator = (ScientificCalculator) getSupportFragmentManager()
					.findFragmentByTag("sci_calc");
			scientificCalculator.setRetainInstance(true);
		}
		return scientificCalculator;
	}

	public abstract LineArray getLineArray();

	public abstract KeypadHost getKeypad(int which);

	public abstract int getPageCount();

	public abstract void setMultifunctionResult(MultifunctionItem item,
			ButtonGridAdapter result);

	public abstract void showMultifunction(MultifunctionItem item);

	public abstract void setPurchaseStatus(PurchaseStatus pstatus);

	/**
	 * F to K: K = 5/9 × (F + 459.67); for example, 32 °F gives 5/9 × 491.67 = 273.15 K.
	 */
	private Complex fahrenheitToKelvin(Complex value) {
		// Real part given as numerator 5.0 over denominator 9 with a zero imaginary part, the same
		// re_up/re_down layout handleIntent builds.
		Complex five_ninths = new Complex(5.0, 9L, 0.0, 1L);
		Complex add_value = new Complex(459.67, 1L, 0.0, 1L);

		Complex sum = Complex.add(value, add_value);

		return Complex.multiply(five_ninths, sum);
	}

	/**
	 * K to C: C = K − 273.15, so 273.15 K gives 0 °C.
	 */
	private Complex kelvinToCelsius(Complex value) {
		Complex subtrahend = new Complex(273.15, 1L, 0.0, 1L);

		return Complex.subtract(value, subtrahend);
	}

	/**
	 * K to F: F = 9/5 × K − 459.67, so 273.15 K gives 491.67 − 459.67 = 32 °F.
	 */
	private Complex kelvinToFahrenheit(Complex value) {
		Complex nine_fifths = new Complex(9.0, 5L, 0.0, 1L);
		Complex subtrahend = new Complex(459.67, 1L, 0.0, 1L);

		return Complex.subtract(Complex.multiply(nine_fifths, value),
				subtrahend);
	}

	/**
	 * Turns Celsius into Kelvin: K = C + 273.15.
	 */
	private Complex celsiusToKelvin(Complex value) {
		Complex addend = new Complex(273.15, 1L, 0.0, 1L);

		return Complex.add(value, addend);
	}

	public abstract CalcController getCurrentPage();

	public abstract CalcController getPage(int position);

	/**
	 * Builds a modal alert from three string resource ids, with the message in a plain TextView as
	 * the dialog's content and one positive button that closes it.
	 */
	public void showAlert(int title_id, int close_id, int message_id) {
		Resources r = getResources();
		CharSequence title = r.getText(title_id);
		CharSequence button_text = r.getText(close_id);
		CharSequence message = r.getText(message_id);

		AlertDialog.Builder alert_builder = new AlertDialog.Builder(this);

		TextView text = new TextView(this);
		text.setText(message);

		alert_builder.setTitle(title);
		alert_builder.setView(text);
		alert_builder.setPositiveButton(button_text, new AlertDismissListener(
				this));

		AlertDialog dialog = alert_builder.create();

		dialog.show();
	}

	/**
	 * Same dialog as showAlert, but it takes ready text instead of resource ids.
	 */
	public void showMessage(CharSequence title, CharSequence button_text,
			CharSequence message) {
		AlertDialog.Builder alert_builder = new AlertDialog.Builder(this);

		TextView text = new TextView(this);
		text.setText(message);

		alert_builder.setTitle(title);
		alert_builder.setView(text);
		alert_builder.setPositiveButton(button_text,
				new MessageDismissListener(this));

		AlertDialog dialog = alert_builder.create();

		dialog.show();
	}

	/**
	 * Acts only while the widget flag is set, and clears it first, so a second call (from
	 * onNewIntent or CalculatorFragment's null-intent call) does nothing until the flag is set
	 * again. A null argument falls back to the launching intent. Both extras must be present;
	 * otherwise the value stays 0/1 and nothing is sent.
	 */
	void handleIntent(Intent intent) {
		if (Main.isFromWidget()) {
			Main.clearWidgetFlag();

			if (intent == null) {
				intent = getIntent();
			}

			double re_up = 0.0;
			long re_down = 1L;

			if (intent != null
					&& intent.hasExtra("widget_output_re_up")
					&& intent.hasExtra("widget_output_re_down")) {
				re_up = intent.getDoubleExtra("widget_output_re_up", 0.0);
				re_down = intent.getLongExtra("widget_output_re_down", 1L);
			}

			Complex widget_value = new Complex(re_up, re_down, 0.0, 1L);

			// A zero value is never sent, so a missing or zero widget result leaves the current
			// expression untouched.
			if (!widget_value.isZero()) {
				getMiddleman().sendExpression(widget_value);
			}
		}
	}

	/**
	 * Delegates to the fragment tagged "tooltip_manager", passing this activity as context.
	 */
	public void showTooltip(int which) {
		TooltipManager tooltip = (TooltipManager) getSupportFragmentManager()
				.findFragmentByTag("tooltip_manager");

		tooltip.showTooltip(which, this);
	}

	public void setupButtonLayout(LinearLayout buttonLayout, int orientation) {
		DisplayMetrics metrics = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// The longer screen side in inches; for example, 480 px at 160 dpi gives 3.0, which is not
		// below 3, so the layout is left unchanged.
		double diagonal = Math.max(metrics.heightPixels/ metrics.ydpi, metrics.widthPixels / metrics.xdpi);		

		if (diagonal < 3) {
			// Horizontal rows get a fixed small width and full height; vertical ones get full
			// width and a fixed height.
			buttonLayout.setOrientation(orientation);

			LinearLayout.LayoutParams params = null;
			
			if (orientation == LinearLayout.HORIZONTAL) {
				params = 	new LinearLayout.LayoutParams((int) getResources()
						.getDimension(R.dimen.small_button_width),
						LinearLayout.LayoutParams.MATCH_PARENT);	
			} else {
				params = 	new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						(int) getResources().getDimension(R.dimen.small_phone_scroll_button_height));
			}

			// One LayoutParams object is shared by every child.
			for (int i = 0; i < buttonLayout.getChildCount(); i++) {
				View child = buttonLayout.getChildAt(i);

				child.setLayoutParams(params);
			}
		}
	}

	/**
	 * Series, multivalued and two-index results vibrate for 100 ms and show tooltip 9; every
	 * result then goes to the fragment tagged "history".
	 */
	public void addToHistory(ButtonGridAdapter result) {
		if (result instanceof SingleSeriesResult
				|| result instanceof MultivaluedResult
				|| result instanceof TwoIndexResult) {
			((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(100L);

			showTooltip(9);
		}

		((History) getSupportFragmentManager().findFragmentByTag("history"))
				.addItem(result);
	}

	/**
	 * Asks the fragment tagged "in_app_billing" to refresh; getPurchaseStatus reads that same
	 * fragment's upgrade state.
	 */
	public void checkBilling() {
		((InAppBilling) getSupportFragmentManager().findFragmentByTag(
				"in_app_billing")).refresh();
	}
	
	public PurchaseStatus getPurchaseStatus() {
		return ((InAppBilling) getSupportFragmentManager().findFragmentByTag(
				"in_app_billing")).getUpgradeState();
	}
	
	/**
	 * Request code 817 hands data to the billing fragment whatever the result code. Request code
	 * 933 with RESULT_OK applies a returned conversion to the current expression and records it in
	 * the scientific calculator's history.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Pass on the activity result to the helper for handling
		if (requestCode == 817) {
			((InAppBilling) getSupportFragmentManager().findFragmentByTag(
					"in_app_billing")).handleResult(data);
		}

		if (resultCode == Activity.RESULT_OK && requestCode == 933) {
			boolean to_celsius = data.getBooleanExtra("to_celsius", false);
			boolean from_celsius = data.getBooleanExtra("from_celsius", false);
			boolean to_fahrenheit = data.getBooleanExtra("to_fahrenheit", false);
			boolean from_fahrenheit = data.getBooleanExtra("from_fahrenheit",
					false);

			// Without the "string" extra the returned conversion is ignored.
			CharSequence string = data.getCharSequenceExtra("string");

			if (string != null) {
				// A missing factor extra gives 0.0, which zeroes any path that multiplies by it.
				double factor = data.getDoubleExtra("factor", 0.0);
				Complex factorx = new Complex(factor, 1L, 0.0, 1L);
				Complex value = middleman.getCurrentExpression();

				/*
				 * False when converting from or to a temperature scale.
				 */
				boolean use_factor = true;

				// Temperature scales go through Kelvin, because their offsets cannot be expressed
				// as a single factor; the factor then scales between Kelvin and the other unit.
				if (to_celsius || from_celsius || to_fahrenheit
						|| from_fahrenheit) {
					use_factor = false;

					if (from_celsius && to_celsius) {
						// Celsius to Celsius: value unchanged.
					} else if (from_fahrenheit && to_fahrenheit) {
						// Fahrenheit to Fahrenheit: value unchanged.
					} else if (from_fahrenheit && to_celsius) {
						// For example, 212 °F becomes 5/9 × 671.67 = 373.15 K, then 100 °C.
						value = fahrenheitToKelvin(value);
						value = kelvinToCelsius(value);
					} else if (from_celsius && to_fahrenheit) {
						// For example, 100 °C becomes 373.15 K, then 9/5 × 373.15 − 459.67 = 212
						// °F.
						value = celsiusToKelvin(value);
						value = kelvinToFahrenheit(value);
					} else if (from_fahrenheit && !to_celsius) {
						// From Fahrenheit to a non-temperature target: Kelvin first, then the
						// factor scales into the target.
						value = fahrenheitToKelvin(value);

						value = Complex.multiply(factorx, value);
					} else if (from_celsius && !to_fahrenheit) {
						value = celsiusToKelvin(value);

						value = Complex.multiply(factorx, value);
					} else if (!from_celsius && !from_fahrenheit
							&& to_fahrenheit) {
						// Into Fahrenheit from another unit: the factor first scales the source
						// into Kelvin.
						value = Complex.multiply(factorx, value);

						value = kelvinToFahrenheit(value);
					} else if (!from_celsius && !from_fahrenheit && to_celsius) {
						value = Complex.multiply(factorx, value);

						value = kelvinToCelsius(value);
					}
				} else {
					value = Complex.multiply(factorx, value);
				}

				ScientificCalculator sci = getScientificCalculator();

				// Plain conversions record their factor; temperature conversions store only the
				// text.
				if (use_factor) {
					sci.addToHistory(new ConversionResultItem(string, factor));
				} else {
					sci.addToHistory(new ShiftedTemperatureItem(string));
				}

				middleman.sendExpression(value);
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		handleIntent(intent);
	}

	/**
	 * Restores multifunction state by priority: an active operation first, otherwise a scroller
	 * setup, otherwise a calculator refresh when an entry exists; super.onResume runs after this.
	 */
	@Override
	public void onResume() {
		MultifunctionManager multifunction = (MultifunctionManager) getSupportFragmentManager()
				.findFragmentByTag("multifunction_manager");

		if (multifunction != null) {
			MultifunctionItem item = multifunction.getOperation();

			if (item != null) {
				multifunction.setOperation(item);
			} else {
				MultifunctionLayoutSetup setup = multifunction.getScrollerOperation();

				if (setup != null) {
					multifunction.setScroller(setup);
				} else if (multifunction.getEntry() != null) {
					multifunction.refreshCalculator();
				}
			}
		}

		super.onResume();
	}
}
