/*
 * Handles Next on the first conversion screen. It flattens the numerator and denominator maps from
 * UnitState into parallel arrays of type indices and powers, and builds the source half of the
 * conversion label, ending in an arrow. It then starts AfterUnit for a result under request code
 * 477, which Conversion.onActivityResult answers.
 */
package com.zallario.nh1.Conversion;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;

import java.util.HashMap;

class ConversionNextListener implements View.OnClickListener {
    final Conversion conversion;

    ConversionNextListener(Conversion conversion)
    {
        this.conversion = conversion;
    }

    @Override
    public void onClick(View v)
    {
        UnitState fragment = (UnitState)conversion.getSupportFragmentManager().findFragmentByTag("unit_state");
        HashMap<Quantity,UnitEntry> numeratorUnits = fragment.numeratorUnits;
        HashMap<Quantity,UnitEntry> denominatorUnits = fragment.denominatorUnits;

        // numerator_array[i] and numerator_powers[i] come from the same entry, and AfterUnit
        // rebuilds its map from these pairs. Array order is simply HashMap iteration order.
        int[] numerator_array = new int[numeratorUnits.size()];
        int[] numerator_powers = new int[numeratorUnits.size()];
        int i = 0;
        for( UnitEntry entry : numeratorUnits.values() )
        {
            numerator_array[i] = Conversion.dimensionToIndex(entry.quantity);
            numerator_powers[i] = entry.power;
            ++i;
        }

        int[] denominator_array = new int[denominatorUnits.size()];
        int[] denominator_powers = new int[denominatorUnits.size()];
        i = 0;
        for( UnitEntry entry : denominatorUnits.values() )
        {
            denominator_array[i] = Conversion.dimensionToIndex(entry.quantity);
            denominator_powers[i] = entry.power;
            ++i;
        }
        SpannableStringBuilder conversionStringBuilder = new SpannableStringBuilder();
        // Same four cases as the separator in Conversion, each ending with the arrow so AfterUnit
        // can show the text as the left side. With both sides empty, the label is the complete "1
        // → 1".
        if( numeratorUnits.isEmpty() && denominatorUnits.isEmpty() )
        {
            conversionStringBuilder.append("1 \u2192 1");
        }
        else if( numeratorUnits.isEmpty() && !denominatorUnits.isEmpty() )
        {
            conversionStringBuilder.append("1 / ");
            conversionStringBuilder.append(Conversion.unitMapSymbol(denominatorUnits)).append("\u2192 ");
        }
        else if( !numeratorUnits.isEmpty() && denominatorUnits.isEmpty() )
        {
            conversionStringBuilder.append(Conversion.unitMapSymbol(numeratorUnits).append("\u2192 "));
        }
        else if( !numeratorUnits.isEmpty() && !denominatorUnits.isEmpty() )
        {
            conversionStringBuilder.append(Conversion.unitMapSymbol(numeratorUnits)).append("/ ");
            conversionStringBuilder.append(Conversion.unitMapSymbol(denominatorUnits)).append("\u2192 ");
        }
        CharSequence conversionString = conversionStringBuilder.subSequence(0, conversionStringBuilder.length());
        Intent next = new Intent(conversion, AfterUnit.class);
        next.putExtra("before_string", conversionString);
        next.putExtra("numerator_powers", numerator_powers);
        next.putExtra("numerator_types", numerator_array);
        next.putExtra("denominator_types", denominator_array);
        next.putExtra("denominator_powers", denominator_powers);
        // 477 must match the request code checked in Conversion.onActivityResult, or the returned
        // choices are ignored.
        conversion.startActivityForResult(next, 477);
    }
}
