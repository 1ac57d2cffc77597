/*
 * Steps the owning result's k index down by one, then refreshes the k label, value button text and
 * ComplexView in the clicked button's row.
 */
package com.zallario.calculator;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

class SingleSeriesDecrementListener implements View.OnClickListener {

    final SingleSeriesResult owner;

    SingleSeriesDecrementListener(SingleSeriesResult owner)
    {
        this.owner = owner;
    }

    public void onClick(View view)
    {
        // The index changes first so every lookup below uses the new k; nothing bounds it, so k
        // can go negative.
        --owner.kIndex;

        // The other views are found through the clicked button's parent, so they must share that
        // parent.
        ViewGroup rowSpan = (ViewGroup) view.getParent();
        TextView indexValue = rowSpan.findViewById(R.id.kvalue);
        indexValue.setText("k = " + Integer.toString(owner.kIndex));

        Button valueButton = rowSpan.findViewById(R.id.value);
        Complex c = owner.series.getValue(owner.kIndex);
        valueButton.setText(NumberFormatter.format(c));

        ComplexView tv = rowSpan.findViewById(R.id.complex_view);
        tv.setNumber(owner.series.getValue(owner.kIndex));
    }
}
