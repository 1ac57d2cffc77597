/*
 * Kinds an ExprTree element can be tagged with; ExprTree defaults to NONE.
 */
package com.zallario.calculator;

public enum ElementType {
        NONE,
        VARIABLE,
        FUNCTION,
        VALUE,
        ANS,
        IMAGINARY,
        DUMMY,
        TEXT_DUMP,
}
