package com.zallario.calculator;

public class PolarForm {
    /**
     * The modulus and angle are mutable, while the value reference is fixed at construction.
     */
    final Complex complexValue;
    double modulus;
    double angle;

    /**
     * The modulus and angle are stored as given; nothing checks them against complexValue.
     */
    public PolarForm(Complex complexValue, double modulus, double angle)
    {
        this.complexValue = complexValue;
        this.modulus = modulus;
        this.angle = angle;
    }
}
