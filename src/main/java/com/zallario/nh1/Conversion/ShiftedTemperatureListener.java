/*
 * Shortcut for temperature buttons on the first screen. When both sides are still empty, it puts
 * the tapped temperature unit into the numerator with power 1, under the currently selected
 * numerator quantity. It then triggers Next so the user goes straight to choosing the target unit.
 */
package com.zallario.nh1.Conversion;

import android.view.View;
import android.widget.Button;

import com.zallario.calculator.R;

class ShiftedTemperatureListener implements View.OnClickListener
{
    final Conversion conversion;

    ShiftedTemperatureListener(Conversion conversion)
    {
        this.conversion = conversion;
    }

    @Override
    public void onClick(View v)
    {
        UnitState fragment = (UnitState)conversion.getSupportFragmentManager().findFragmentByTag("unit_state");

        // If either side already holds a unit, the tap does nothing.
        if( fragment.numeratorUnits.isEmpty() && fragment.denominatorUnits.isEmpty() )
        {
            fragment.numeratorUnits.put(fragment.numeratorSelected, new UnitEntry(fragment.numeratorSelected, (Unit)fragment.unitSpecifics.get(v.getId()), 1));
            final Button b = conversion.findViewById(R.id.next);
            // post defers the Next click until the current click has finished being handled.
            b.post(new ButtonClickRunnable(this, b));
        }
    }
}
