/*
 * Long-press version of the quantity listener. It calls onDimensionChanged with the same quantity
 * and side, but with the last flag true.
 */
package com.zallario.nh1.Conversion;

import android.view.View;

public class QuantityLongClickListener implements View.OnLongClickListener {

    QuantityLongClickListener(UnitConverterBase host, Quantity quantity, boolean numerator)
    {
        this.host = host;
        this.quantity = quantity;
        this.numerator = numerator;
    }

    @Override
    public boolean onLongClick(View v) {
        host.onDimensionChanged(quantity, numerator, true);
        // Returning true consumes the long press, so no ordinary click is also delivered for it.
        return true;
    }

    Quantity quantity;
    boolean numerator;

    final UnitConverterBase host;
}
