/*
 * Checked exception for calculator errors, with or without a message.
 */
package com.zallario.calculator;

public class CalculatorException extends Exception {
    public CalculatorException(){
        super();
    }

    public CalculatorException(String message) {
        super(message);
    }
}
