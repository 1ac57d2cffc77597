package com.zallario.calculator;

public class OperationState {
    final Operation owner;

    char symbol;
    boolean reversed;
    double valueA;
    long precisionA;
    double valueB;
    long precisionB;

    public OperationState(Operation owner, char symbol, boolean reversed, double valueA, long precisionA, double valueB, long precisionB){
        this.owner = owner;
        this.symbol = symbol;
        this.reversed = reversed;
        this.valueA = valueA;
        this.precisionA = precisionA;
        this.valueB = valueB;
        this.precisionB = precisionB;
    }

}
