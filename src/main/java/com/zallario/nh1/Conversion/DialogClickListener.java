/*
 * Dialog button listener that keeps a reference to the converter host; its onClick ignores the
 * click, so no converter code runs.
 */
package com.zallario.nh1.Conversion;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {

    DialogClickListener(UnitConverterBase host)
    {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    final UnitConverterBase host;
}
