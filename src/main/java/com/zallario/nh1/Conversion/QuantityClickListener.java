/*
 * Tap listener for a quantity button. It passes its fixed quantity and fraction side to the host's
 * onDimensionChanged with the last flag false.
 */
package com.zallario.nh1.Conversion;

import android.view.View;

public class QuantityClickListener implements View.OnClickListener {

    QuantityClickListener(UnitConverterBase host, Quantity quantity, boolean numerator)
    {
        this.host = host;
        this.quantity = quantity;
        this.numerator = numerator;
    }

    @Override
    public void onClick(View view) {
        host.onDimensionChanged(quantity, numerator, false);
    }

    Quantity quantity;
    boolean numerator;

    final UnitConverterBase host;
}
