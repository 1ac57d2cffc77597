/*
 * Click handler for a history result button, passing its stored result to the controller's
 * insertTextAndNumber with an empty name.
 */
package com.zallario.calculator;

import android.view.View;

class ResultClickListener implements View.OnClickListener {
    final ExpressionResultEntry entry;
    Complex result;

    public ResultClickListener(ExpressionResultEntry entry, Complex result) {
        this.entry = entry;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        entry.mode.owner.controller.insertTextAndNumber("", result);
    }
}
