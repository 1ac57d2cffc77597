/*
 * Enumerates the calculator's two input modes; no values or behaviour are attached to them.
 */
package com.zallario.calculator;

public enum InputMode {
    IMMEDIATE,
    EXPRESSION
}
