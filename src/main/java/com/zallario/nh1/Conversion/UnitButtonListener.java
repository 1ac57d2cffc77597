package com.zallario.nh1.Conversion;

import android.view.View;

/**
 * Passes the tapped button's view id to AfterUnit as the unit key.
 */
class UnitButtonListener implements View.OnClickListener
{
    boolean numerator;
    final AfterUnit unit;

    UnitButtonListener(AfterUnit unit, boolean numerator)
    {
        this.unit = unit;
        this.numerator = numerator;
    }
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        unit.onUnitSelected(id, numerator);
    }
}
