/*
 * Click handler for a conversion result's factor button; it inserts the stored factor into the
 * host calculator's input.
 */
package com.zallario.nh1.Conversion;

import android.view.View;

import com.zallario.calculator.CalculatorActivity;
import com.zallario.calculator.Complex;

class FactorClickListener implements View.OnClickListener {
    Complex value;

    final ConversionResultItem owner;

    public FactorClickListener(ConversionResultItem owner, double factor)
    {
        this.owner = owner;
        // The factor is wrapped once, at construction, in the Complex form passed to
        // insertTextAndNumber.
        value = new Complex(factor, 1L, 0.0, 1L);
    }

    @Override
    public void onClick(View v)
    {
        // Assumes the view's context is the CalculatorActivity activity; any other context throws
        // ClassCastException.
        CalculatorActivity host = (CalculatorActivity)v.getContext();
        host.getScientificCalculator().insertTextAndNumber("", value);
    }
}
