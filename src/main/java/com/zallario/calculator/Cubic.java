package com.zallario.calculator;

/**
 * The cubic a*x^3 + b*x^2 + c*x + d in float coefficients, as plotted by the cubic result card.
 */
public class Cubic implements FloatMapper {
    private float a, b, c, d;

    public Cubic(float a, float b, float c, float d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    /**
     * Horner form. With a=1, b=0, c=0, d=-8, x=2 gives ((2)*2)*2 - 8 = 0.
     */
    public float valueAt(float x) {
        return ((a * x + b) * x + c) * x + d;
    }

    @Override
    public float map(float x) {
        return valueAt(x);
    }
}
