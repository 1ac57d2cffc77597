/*
 * The nine operator kinds that Operation parses, applies, formats and symbolises.
 */
package com.zallario.calculator;

public enum OperatorType {
    Add,
    Sub,
    Mul,
    Div,
    Pow,
    Root,
    Log,
    Comb,
    Perm

}
