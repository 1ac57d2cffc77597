package com.zallario.calculator;

public class ComplexShift {
    /**
     * The offsets are mutable, while the value reference is fixed at construction.
     */
    final Complex complexValue;
    double shiftX;
    double shiftY;

    public ComplexShift(Complex complexValue, double shiftX, double shiftY)
    {
        this.complexValue = complexValue;
        this.shiftX = shiftX;
        this.shiftY = shiftY;
    }
}
