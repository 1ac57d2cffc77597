/*
 * On click, sends the k-series term at kIndex divided by the m-series term at mIndex to the
 * Middleman fragment found by its "middleman" tag.
 */
package com.zallario.calculator;

import android.view.View;

class TwoIndexValueListener implements View.OnClickListener {

    final TwoIndexResult owner;

    TwoIndexValueListener(TwoIndexResult owner)
    {
        this.owner = owner;
    }

    public void onClick(View view)
    {
        Middleman middleMan = (Middleman)
                Complex.platform.getSupportFragmentManager().findFragmentByTag("middleman");
        // The quotient is recomputed at click time, so it matches the value button's text.
        middleMan.sendNamedString("",
                Complex.divide(owner.kSeries.getValue(owner.kIndex),
                        owner.mSeries.getValue(owner.mIndex)));
    }
}
