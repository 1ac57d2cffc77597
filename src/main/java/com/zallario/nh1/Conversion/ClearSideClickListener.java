/*
 * Clears one side of the unit fraction when its button is tapped. It empties that side's unit map
 * in the shared "unit_state" fragment, collapses the tapped button to no width and no text, and
 * rewrites the slash label to match what remains. The numerator flag, fixed at construction, picks
 * which side is cleared.
 */
package com.zallario.nh1.Conversion;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallario.calculator.R;

import java.util.HashMap;

public class ClearSideClickListener implements View.OnClickListener {

    public ClearSideClickListener(UnitConverterBase host, boolean numerator) {
        this.host = host;
        this.numerator = numerator;
    }

    @Override
    public void onClick(View view) {

        // Requires the fragment tagged "unit_state" to be added already; if it is missing, the
        // lookup returns null and the next field access throws.
        UnitState unitState = (UnitState) host.getSupportFragmentManager().findFragmentByTag("unit_state");

        // Remove the unit entries of the clicked side and hide its button
        if (numerator) {
            unitState.numeratorUnits = new HashMap<>();
            // Width 0 with weight 0 gives the button no space in its horizontal LinearLayout, so
            // it is hidden without changing its visibility.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
            view.setLayoutParams(params);
            Button button = (Button) view;
            button.setText("");
            TextView slash = host.findViewById(R.id.conversion_slash);
            // If nothing is left on either side, the label reads "1". If only denominator units
            // remain, it reads "1 /" so the fraction still shows as one over them.
            if (unitState.denominatorUnits.isEmpty()) {
                slash.setText("1");
            } else {
                slash.setText("1 /");
            }
        } else {
            unitState.denominatorUnits = new HashMap<>();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
            view.setLayoutParams(params);
            Button button = (Button) view;
            button.setText("");
            TextView slash = host.findViewById(R.id.conversion_slash);
            // If numerator units remain, they form the top of the fraction, so the label is
            // cleared.
            if (unitState.numeratorUnits.isEmpty()) {
                slash.setText("1");
            } else {
                slash.setText("");
            }
        }

    }

    private boolean numerator;

    final UnitConverterBase host;
}
