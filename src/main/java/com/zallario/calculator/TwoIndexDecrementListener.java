/*
 * Steps one of the owning TwoIndexResult's two indices down by one, chosen by mode. It updates
 * that index's label, then rewrites the value button with the k-series term divided by the
 * m-series term.
 */
package com.zallario.calculator;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

class TwoIndexDecrementListener implements View.OnClickListener {

    final TwoIndexResult owner;
    int mode; // 0 for k, 1 for m.

    public TwoIndexDecrementListener(TwoIndexResult owner, int mode)
    {
        this.owner = owner;
        this.mode = mode;
    }

    public void onClick(View view)
    {
        ViewGroup rowSpan;

        // Mode 0 lowers kIndex and relabels the k field, and every other mode lowers mIndex.
        if (mode == 0) {
            --owner.kIndex;
            rowSpan = (ViewGroup) view.getParent();
            TextView indexValue = (TextView) rowSpan.findViewById(R.id.kvalue);
            indexValue.setText("k = " + Integer.toString(owner.kIndex));
        }
        else {
            --owner.mIndex;
            rowSpan = (ViewGroup) view.getParent();
            TextView indexValue = (TextView) rowSpan.findViewById(R.id.mvalue);
            indexValue.setText("m = " + Integer.toString(owner.mIndex));
        }

        // Only the value button is refreshed here; for example, with k = 2 and m = -1 it shows
        // kSeries(2) / mSeries(-1).
        Button valueButton = (Button) rowSpan.findViewById(R.id.value);
        Complex c = Complex.divide(owner.kSeries.getValue(owner.kIndex),
                owner.mSeries.getValue(owner.mIndex));
        valueButton.setText(NumberFormatter.format(c));
    }
}
