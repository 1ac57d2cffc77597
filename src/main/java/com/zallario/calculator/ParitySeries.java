package com.zallario.calculator;

// A series that alternates with the parity of the index: even indices
// give a copy of the base value, odd indices give that copy passed
// through negateInPlace.
class ParitySeries implements ValueSource {

    // The value the series is built from.
    Complex base;

    // Constructor.
    public ParitySeries(Complex base)
    {
        this.base = base;
    }

    // I copy the value.  From that point on, the outer class owns the
    // copy.
    public Complex getValue(int n)
    {
        // The copy keeps the stored base from being negated in place.
        Complex retval = new Complex(base);

        // Java's % keeps the sign of n, so for n = -1 it gives -1. The test is therefore != 0
        // rather than == 1, so negative odd indices also negate.
        if ((n % 2) != 0)
            return retval.negateInPlace();

        return retval;
    }
}
