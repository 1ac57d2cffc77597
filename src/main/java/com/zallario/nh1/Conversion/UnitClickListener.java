/*
 * Forwards a unit button tap to the host, identifying the unit only by the tapped view's id and by
 * which fraction side the button belongs to.
 */
package com.zallario.nh1.Conversion;

import android.view.View;

public class UnitClickListener implements View.OnClickListener {

    UnitClickListener(UnitConverterBase host, boolean numerator)
    {
        this.host = host;
        this.numerator = numerator;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        host.onUnitSelected(id, numerator );
    }

    boolean numerator;

    final UnitConverterBase host;
}
