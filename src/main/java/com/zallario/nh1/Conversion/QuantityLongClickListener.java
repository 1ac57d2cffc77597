package com.zallario.nh1.Conversion;

import android.view.View;

/**
 * Long press on a quantity button; same as a tap but flagged as long.
 */
public class QuantityLongClickListener implements View.OnLongClickListener {

    QuantityLongClickListener(UnitConverterBase host, Quantity q, boolean flag)
    {
        this.host = host;
        this.quantity = q;
        this.inverse = flag;
    }

    @Override
    public boolean onLongClick(View v) {
        host.onDimensionChanged(quantity, inverse, true);
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }

    Quantity quantity;
    boolean inverse;

    final UnitConverterBase host;
}
