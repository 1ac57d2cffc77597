/*
 * Handles a dialog click by doing nothing beyond the dialog's own handling; it keeps the
 * DialogOwner it was built with.
 */
package com.zallario.calculator;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final DialogOwner owner;

    DismissDialogListener(DialogOwner owner) {
        super();
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
