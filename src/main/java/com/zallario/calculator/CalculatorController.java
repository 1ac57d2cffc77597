/*
 * Declares the calls a calculator controller offers: reading the display, appending characters,
 * operators, functions and text, pushing values and operations, and keeping stored and last
 * results.
 */
package com.zallario.calculator;

interface CalculatorController {
    Complex getDisplayValue();
    void appendChar(char c);
    void appendBinaryOperator(char c, boolean flag);
    void pushValue(Complex value);
    void pushEquation(Operation op);
    void appendText(String text);
    void appendFunction(String name, Complex value);
    void clearOperatorStack();
    void appendOperator(char operator);
    Complex getStoredValue();
    void storeValue(Complex value);
    Complex getLastResult();
    void setLastResult(Complex value);
    void clearAll();
}
