package com.zallario.nh1.Conversion;

import android.view.View;

/**
 * Tap on a quantity button; asks the host to change dimension as a short press.
 */
public class QuantityClickListener implements View.OnClickListener {

    QuantityClickListener(UnitConverterBase host, Quantity q, boolean flag)
    {
        this.host = host;
        this.quantity = q;
        this.inverse = flag;
    }

    @Override
    public void onClick(View view) {
        // The final false marks a short press; the long-click listener passes true for the same
        // quantity.
        host.onDimensionChanged(quantity, inverse, false);
    }

    Quantity quantity;
    boolean inverse;

    final UnitConverterBase host;
}
