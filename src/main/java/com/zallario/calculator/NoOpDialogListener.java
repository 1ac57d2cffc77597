/*
 * Handles a dialog button click by doing nothing; it only keeps a reference to its DialogOwner.
 */
package com.zallario.calculator;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {

    final DialogOwner owner;

    NoOpDialogListener(DialogOwner owner)
    {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int whichButton)
    {
    }
}
