/*
 * Sends the series value at the owner's current k index to the Middleman fragment, found by its
 * "middleman" tag, when the value button is clicked.
 */
package com.zallario.calculator;

import android.view.View;

class MultivaluedValueListener implements View.OnClickListener {

    final SingleSeriesResult owner;

    MultivaluedValueListener(SingleSeriesResult owner)
    {
        this.owner = owner;
    }

    public void onClick(View view)
    {
        Middleman middleMan = (Middleman)
                Complex.platform.getSupportFragmentManager().findFragmentByTag("middleman");
        // The value is recomputed from the series at click time, so it follows the latest kIndex.
        middleMan.sendNamedString("",
                owner.series.getValue(owner.kIndex));
    }
}
