/*
 * When clicked, sends its stored result to the calculator by calling insertTextAndNumber with
 * empty text, on the controller reached through the owning item's input handler.
 */
package com.zallario.calculator;

import android.view.View;

class EquationResultClickListener implements View.OnClickListener {
    Complex result;
    final EquationResultItem owner;

    public EquationResultClickListener(EquationResultItem owner, Complex result) {
        this.owner = owner;
        this.result = result;
    }
    @Override
    public void onClick(View v) {
        owner.owner.calc.controller.insertTextAndNumber("", result);
    }

}
