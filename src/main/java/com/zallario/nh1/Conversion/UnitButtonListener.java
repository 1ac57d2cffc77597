/*
 * Forwards a unit button tap to AfterUnit.onUnitSelected, passing the button's id and the side
 * fixed at construction.
 */
package com.zallario.nh1.Conversion;

import android.view.View;

class UnitButtonListener implements View.OnClickListener
{
    boolean numerator;
    final AfterUnit afterUnit;

    UnitButtonListener(AfterUnit afterUnit, boolean numerator)
    {
        this.afterUnit = afterUnit;
        this.numerator = numerator;
    }
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        afterUnit.onUnitSelected(id, numerator);
    }
}
