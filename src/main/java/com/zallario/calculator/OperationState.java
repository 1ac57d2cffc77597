/*
 * Plain snapshot built by Operation.toState. It holds the symbol char, the reversed flag, and the
 * real and imaginary numerator/denominator pairs of the value, plus a final back-reference to the
 * source Operation.
 */
package com.zallario.calculator;

public class OperationState {
    final Operation owner;

    char symbol;
    boolean reversed;
    double realNumerator;
    long realDenominator;
    double imagNumerator;
    long imagDenominator;

    public OperationState(Operation owner, char symbol, boolean reversed, double realNumerator, long realDenominator, double imagNumerator, long imagDenominator){
        this.owner = owner;
        this.symbol = symbol;
        this.reversed = reversed;
        this.realNumerator = realNumerator;
        this.realDenominator = realDenominator;
        this.imagNumerator = imagNumerator;
        this.imagDenominator = imagDenominator;
    }

}
