package com.zallario.calculator;

/**
 * The quadratic a*x^2 + b*x + c in float coefficients, as plotted by the quadratic result card.
 */
public class QuadraticMapper implements FloatMapper {
    private float a, b, c;

    public QuadraticMapper(float a, float b, float c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public float map(float x) {
        // Horner form. With a=1, b=-3, c=2 this gives 0 at x=1 and 2 at x=0.
        return (a * x + b) * x + c;
    }
}
