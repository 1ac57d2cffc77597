package com.zallario.calculator;

// A series whose n-th term is the base value rotated by n angle steps
// and scaled by exp(n * decayRate).
class PhaseSeries implements ValueSource {

    // The base value that this fellow will multiply to be able to
    // produce its series.
    Complex base;

    // The angle step to multiply by the index.
    double angleStep;

    // The exponential rate applied per index.
    double decayRate;

    // Constructor.
    public PhaseSeries(Complex base, double angleStep, double decayRate)
    {
        this.angleStep = angleStep;
        this.base = base;
        this.decayRate = decayRate;
    }

    // I copy the value.  From that point on, the outer class owns the
    // copy.
    public Complex getValue(int n)
    {
        // With n = 0 the factor is 1 + 0i, so term 0 is the base itself. Negative n rotates the
        // other way.
        Complex phaseFactor = new Complex(Math.cos(n * angleStep), 1,
                Math.sin(n * angleStep), 1);
        // This clears round-off such as cos(pi/2), so exact axis values stay exact.
        Complex.zeroNegligibleParts(phaseFactor);

        // The factor is real. A negative decayRate shrinks terms as n grows, and large |n| can
        // overflow to infinity or underflow to zero.
        Complex decayFactor = new Complex(Math.exp(n * decayRate), 1,
                0, 1);
        Complex.zeroNegligibleParts(decayFactor);

        // Scale the rotated base by the exponential factor.
        return Complex.multiply(decayFactor, Complex.multiply(base,
                phaseFactor));
    }
}
