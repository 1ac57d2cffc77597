/*
 * Confirms the target units chosen in AfterUnit. It refuses to finish while any numerator or
 * denominator entry still has no unit. Otherwise it encodes each side as two parallel int arrays,
 * one of type indices and one of unit keys, and hands them to the calling activity with RESULT_OK.
 */
package com.zallario.nh1.Conversion;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.zallario.calculator.R;

class AfterUnitConfirmListener implements View.OnClickListener {
    final AfterUnit afterUnit;

    AfterUnitConfirmListener(AfterUnit afterUnit)
    {
        this.afterUnit = afterUnit;
    }
    @Override
    public void onClick(View v)
    {
        UnitState fragment = (UnitState)afterUnit.getSupportFragmentManager().findFragmentByTag("unit_state");

        // A missing unit on either side stops the confirm with a short centred toast, and the
        // activity stays open so the user can finish choosing.
        for( UnitEntry entry : fragment.numeratorUnits.values() )
        {
            if( null == entry.unit )
            {
                String string = afterUnit.getString(R.string.toast_must_set_all_units);

                Toast toast = Toast.makeText(afterUnit, string, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                return;
            }
        }
        for( UnitEntry entry : fragment.denominatorUnits.values() )
        {
            if( null == entry.unit )
            {
                String string = afterUnit.getString(R.string.toast_must_set_all_units);

                Toast toast = Toast.makeText(afterUnit, string, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                return;
            }
        }

        // Both arrays for a side are filled in the same loop, so index i in each refers to the
        // same entry. Their order follows HashMap iteration, which Conversion.onActivityResult
        // tolerates because it matches entries by type index rather than position.
        int[] numerator_dimension_array = new int[fragment.numeratorUnits.size()];
        int[] numerator_item_array = new int[fragment.numeratorUnits.size()];

        int i = 0;
        for( UnitEntry entry : fragment.numeratorUnits.values() )
        {
            numerator_dimension_array[i] = Conversion.dimensionToIndex(entry.quantity);
            // Reverse lookup from a Unit to its key in unitSpecifics. indexOfValue is a linear
            // search, and if one unit sits under several keys only one of them is found.
            numerator_item_array[i] = fragment.unitSpecifics.keyAt(fragment.unitSpecifics.indexOfValue(entry.unit));
            ++i;
        }

        int[] denominator_dimension_array = new int[fragment.denominatorUnits.size()];
        int[] denominator_item_array = new int[fragment.denominatorUnits.size()];

        i = 0;
        for( UnitEntry entry : fragment.denominatorUnits.values() )
        {
            denominator_dimension_array[i] = Conversion.dimensionToIndex(entry.quantity);
            denominator_item_array[i] = fragment.unitSpecifics.keyAt(fragment.unitSpecifics.indexOfValue(entry.unit));
            ++i;
        }

        Intent returnIntent = new Intent();

        returnIntent.putExtra("numerator_types", numerator_dimension_array);
        returnIntent.putExtra("numerator_specifics", numerator_item_array);
        returnIntent.putExtra("denominator_types", denominator_dimension_array);
        returnIntent.putExtra("denominator_specifics", denominator_item_array);
        afterUnit.setResult(Activity.RESULT_OK, returnIntent);
        afterUnit.finish();
    }
}
