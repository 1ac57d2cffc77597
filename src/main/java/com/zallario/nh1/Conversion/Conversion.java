/*
 * First conversion screen, and the place the final factor is computed. The user builds a source
 * expression by tapping quantity types and units for the numerator and denominator; the maps live
 * in the retained UnitState fragment. Next hands the quantities and powers to AfterUnit with
 * request code 477. When that returns, onActivityResult pairs each source entry with its chosen
 * target unit, builds a "from → to" label and multiplies the per-unit factors. It then passes the
 * label, factor and temperature flags on to its own caller and finishes.
 */
package com.zallario.nh1.Conversion;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallario.calculator.Complex;
import com.zallario.calculator.NumberFormatter;
import com.zallario.calculator.R;

import java.util.HashMap;

public class Conversion extends UnitConverterBase
{
    @Override
    protected void onUnitSelected(int resId, boolean numerator)
    {
        LinearLayout typeLayout;
        LinearLayout specificLayout;
        Button textButton;

        UnitState fragment = (UnitState)getSupportFragmentManager().findFragmentByTag("unit_state");

        // The tapped button's id is the key to the chosen Unit.
        Unit unit = (Unit)fragment.unitSpecifics.get(resId);

        HashMap<Quantity, UnitEntry> map;
        TextView conversionSlash = findViewById(R.id.conversion_slash);

        if( numerator )
        {
            map = fragment.numeratorUnits;
            typeLayout = findViewById(R.id.numerator_type_layout);
            specificLayout = findViewById(R.id.numerator_specific_layout);

            // A quantity enters a side's map only when its first unit is chosen, and it is added
            // with power 1. A later choice for the same quantity replaces the unit but keeps the
            // power.
            UnitEntry item = fragment.numeratorUnits.get(fragment.numeratorSelected);
            if( item == null )
            {
                fragment.numeratorUnits.put(fragment.numeratorSelected, new UnitEntry(fragment.numeratorSelected, unit, 1));
            }
            else
            {
                item.unit = unit;
            }

            textButton = findViewById(R.id.numerator_button);
            // After a numerator change, the separator is empty when there is no denominator and
            // "/" otherwise.
            if( fragment.denominatorUnits.isEmpty() )
            {
                conversionSlash.setText("");
            }
            else
            {
                conversionSlash.setText("/");
            }
        }
        else
        {
            map = fragment.denominatorUnits;
            typeLayout = findViewById(R.id.denominator_type_layout);
            specificLayout = findViewById(R.id.denominator_specific_layout);

            UnitEntry item = fragment.denominatorUnits.get(fragment.denominatorSelected);
            if( item == null )
            {
                fragment.denominatorUnits.put(fragment.denominatorSelected, new UnitEntry(fragment.denominatorSelected, unit, 1));
            }
            else
            {
                item.unit = unit;
            }
            textButton = findViewById(R.id.denominator_button);
            // With no numerator the expression is a reciprocal, so the separator becomes "1 /".
            if( fragment.numeratorUnits.isEmpty() )
            {
                conversionSlash.setText("1 /");
            }
            else
            {
                conversionSlash.setText("/");
            }
        }
        SpannableStringBuilder ssb = unitMapSymbol(map);
        textButton.setText(ssb.subSequence(0, ssb.length()));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textButton.setLayoutParams(lp);

        // As in AfterUnit, the specific-unit panel collapses to zero weight and the type panel
        // takes the whole row again.
        LinearLayout.LayoutParams llp0 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.0f);
        LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        llp1.gravity = Gravity.CENTER;

        specificLayout.removeAllViews();
        typeLayout.setLayoutParams(llp1);
        specificLayout.setLayoutParams(llp0);

        showTooltip(10);
    }

    @Override
    protected void onDimensionChanged(Quantity dimension, boolean numerator, boolean forceTypeLayout)
    {
        UnitState fragment = (UnitState)getSupportFragmentManager().findFragmentByTag("unit_state");

        HashMap<Quantity, UnitEntry> map;
        Button textButton;

        if( numerator )
        {
            map = fragment.numeratorUnits;
            textButton = findViewById(R.id.numerator_button);
        }
        else
        {
            map = fragment.denominatorUnits;
            textButton = findViewById(R.id.denominator_button);
        }

        // A repeat tap on a quantity that already has a unit raises its power instead of opening
        // the unit list. For example, tapping the length type again after choosing a length unit
        // gives power 2 and relabels the button. forceTypeLayout, or a quantity not yet on this
        // side, opens the unit list instead.
        if( map != null && !forceTypeLayout )
        {
            UnitEntry item = map.get(dimension);

            if( item != null )
            {
                ++item.power;

                SpannableStringBuilder ssb = unitMapSymbol(map);
                textButton.setText(ssb.subSequence(0, ssb.length()));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textButton.setLayoutParams(lp);
                return;
            }
        }
        showTypeLayout(dimension, numerator);
    }

    @Override
    public View.OnClickListener createTemperatureClickListener()
    {
        return( new ShiftedTemperatureListener(this) );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        UnitState fragment = (UnitState)getSupportFragmentManager().findFragmentByTag("unit_state");

        // Check which request we're responding to
        if (requestCode == 477) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {

                // The returned arrays are parallel, but their order is not relied on. For each
                // source entry, the inner loop finds the position of the entry's type index in
                // next_numerator_types and uses the target unit key at that same position.
                int[] next_numerator_types = data.getIntArrayExtra("numerator_types");
                int[] next_numerator_items = data.getIntArrayExtra("numerator_specifics");

                final HashMap<Quantity, UnitEntry> nextNumeratorUnits = new HashMap<>();

                for( UnitEntry entry : fragment.numeratorUnits.values() )
                {
                    int i = 0;
                    for(; i < next_numerator_types.length; ++i )
                    {
                        if( next_numerator_types[i] == dimensionToIndex(entry.quantity) )
                        {
                            break;
                        }
                    }
                    // The target entry keeps the source power, so a quantity at power 2 stays at
                    // power 2 and only its unit changes.
                    nextNumeratorUnits.put(entry.quantity, new UnitEntry(entry.quantity, (Unit)fragment.unitSpecifics.get(next_numerator_items[i]), entry.power));
                }

                int[] next_denominator_types = data.getIntArrayExtra("denominator_types");
                int[] next_denominator_items = data.getIntArrayExtra("denominator_specifics");

                final HashMap<Quantity, UnitEntry> nextDenominatorUnits = new HashMap<>();

                for( UnitEntry entry : fragment.denominatorUnits.values() )
                {
                    int i = 0;
                    for(; i < next_denominator_types.length; ++i )
                    {
                        if( next_denominator_types[i] == dimensionToIndex(entry.quantity) )
                        {
                            break;
                        }
                    }
                    nextDenominatorUnits.put(entry.quantity, new UnitEntry(entry.quantity, (Unit)fragment.unitSpecifics.get(next_denominator_items[i]), entry.power));
                }

                // Builds the "from → to" label. The source half matches the text
                // ConversionNextListener sent to AfterUnit, and the four cases follow the same
                // empty/non-empty rules as the separator.
                SpannableStringBuilder conversionString = new SpannableStringBuilder();
                if( fragment.numeratorUnits.isEmpty() && fragment.denominatorUnits.isEmpty() )
                {
                    conversionString.append("1 \u2192 1");
                }
                else if( fragment.numeratorUnits.isEmpty() && !fragment.denominatorUnits.isEmpty() )
                {
                    conversionString.append("1 / ");
                    conversionString.append(unitMapSymbol(fragment.denominatorUnits)).append("\u2192 ");
                    conversionString.append("1 / ");
                    conversionString.append(unitMapSymbol(nextDenominatorUnits));
                }
                else if( !fragment.numeratorUnits.isEmpty() && fragment.denominatorUnits.isEmpty() )
                {
                    conversionString.append(unitMapSymbol(fragment.numeratorUnits).append("\u2192 "));
                    conversionString.append(unitMapSymbol(nextNumeratorUnits));
                }
                else if( !fragment.numeratorUnits.isEmpty() && !fragment.denominatorUnits.isEmpty() )
                {
                    conversionString.append(unitMapSymbol(fragment.numeratorUnits)).append("/ ");
                    conversionString.append(unitMapSymbol(fragment.denominatorUnits)).append("\u2192 ");
                    conversionString.append(unitMapSymbol(nextNumeratorUnits)).append("/ ");
                    conversionString.append(unitMapSymbol(nextDenominatorUnits));
                }

                CharSequence conversionStringSequence = conversionString.subSequence(0, conversionString.length());

                // Called before the factor loops below read factorsByUnit.
                populateConversionFactors();

                // Only the numerator sides are checked for temperature. Each loop stops at the
                // first Fahrenheit or Celsius entry, so at most one "from" flag and one "to" flag
                // end up set.
                boolean toCelsius = false;
                boolean fromCelsius = false;
                boolean toFahrenheit = false;
                boolean fromFahrenheit = false;
                boolean haveTemperatureUnit = false;

                for( UnitEntry entry : fragment.numeratorUnits.values() )
                {
                    if( entry.unit == Unit.Fahrenheit )
                    {
                        fromFahrenheit = true;
                        haveTemperatureUnit = true;
                        break;
                    }
                    if( entry.unit == Unit.Celsius )
                    {
                        fromCelsius = true;
                        haveTemperatureUnit = true;
                        break;
                    }
                }
                for( UnitEntry entry : nextNumeratorUnits.values() )
                {
                    if( entry.unit == Unit.Fahrenheit )
                    {
                        toFahrenheit = true;
                        haveTemperatureUnit = true;
                        break;
                    }
                    if( entry.unit == Unit.Celsius )
                    {
                        toCelsius = true;
                        haveTemperatureUnit = true;
                        break;
                    }
                }

                // factor is the product of source factors over target factors. Source numerator
                // factors raised to their powers multiply, source denominator factors divide, and
                // the target sides are applied the opposite way. For example, a source factor of
                // 1000 at power 2 with a target factor of 1 at power 2 gives 1000^2 / 1^2 = 1e6.
                double factor = 1.0;
                for( UnitEntry entry : fragment.numeratorUnits.values() )
                {
                    factor = factor * Math.pow(fragment.factorsByUnit.get(entry.unit), entry.power);
                }
                for( UnitEntry entry : fragment.denominatorUnits.values() )
                {
                    factor = factor / Math.pow(fragment.factorsByUnit.get(entry.unit), entry.power);
                }
                for( UnitEntry entry : nextNumeratorUnits.values() )
                {
                    factor = factor / Math.pow(fragment.factorsByUnit.get(entry.unit), entry.power);
                }
                for( UnitEntry entry : nextDenominatorUnits.values() )
                {
                    factor = factor * Math.pow(fragment.factorsByUnit.get(entry.unit), entry.power);
                }

                // Snap factors that are within rounding error of a power of ten
                double log10Factor = Math.log10(factor);
                // The gap to the nearest integer is measured relative to log10Factor. For example,
                // 1000.0000000000001 has a log10 within that tolerance of 3, so it becomes exactly
                // 1000. A factor of exactly 1 gives log10 0 and a NaN ratio, so the test fails and
                // the factor stays at its already exact value.
                if( Math.abs((Math.rint(log10Factor) - log10Factor)/log10Factor) < 1.0e-14 )
                {
                    factor = Math.pow(10.0,Math.rint(log10Factor));
                }

                // The factor toast appears only when no Celsius or Fahrenheit unit is involved,
                // but the caller always receives the factor together with the four flags.
                if( !haveTemperatureUnit )
                {
                    SpannableStringBuilder toastStringBuilder = new SpannableStringBuilder();
                    toastStringBuilder.append(getString(R.string.toast_the_conversion_factor));
                    toastStringBuilder.append("  ");
                    toastStringBuilder.append(NumberFormatter.format(new Complex(factor, 1L, 0.0, 1L)));
                    CharSequence toastString = toastStringBuilder.subSequence(0, toastStringBuilder.length());

                    Toast toast = Toast.makeText(this, toastString, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
                // The result goes to whichever activity started this one, and finish closes this
                // screen.
                Intent returnIntent = new Intent();

                returnIntent.putExtra("to_celsius", toCelsius);
                returnIntent.putExtra("from_celsius", fromCelsius);
                returnIntent.putExtra("to_fahrenheit", toFahrenheit);
                returnIntent.putExtra("from_fahrenheit", fromFahrenheit);
                returnIntent.putExtra("string", conversionStringSequence);
                returnIntent.putExtra("factor", factor);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversion);

        LinearLayout typeLayout = findViewById(R.id.numerator_type_layout);
        // Each type layout gets its quantity buttons bound with its own side flag.
        bindTypeButtons(typeLayout, true);

        typeLayout = findViewById(R.id.denominator_type_layout);
        bindTypeButtons(typeLayout, false);

        Button b = findViewById(R.id.numerator_button);
        b.setOnClickListener(new ClearSideClickListener(this, true));

        b = findViewById(R.id.denominator_button);
        b.setOnClickListener(new ClearSideClickListener(this, false));

        b = findViewById(R.id.next);
        b.setOnClickListener(new ConversionNextListener(this));
        // Runs after all listeners are in place.
        refreshUnitButtons();

    }
}
