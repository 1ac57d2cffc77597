package com.zallario.calculator;

// A series over the branches of a multivalued result: each index adds
// another full turn (2 pi) to the angle of the factor built from the
// lattice value.
// When altBase is set, the series divides altBase by that factor
// instead of multiplying the base value by it.
class BranchSeries implements ValueSource {

    // The base value that will multiply into this series.
    Complex baseValue;

    // When set, the value that is divided by each factor instead.
    Complex altBase;

    // Supplies the magnitude (real part) and starting angle (imaginary
    // part) of each factor.
    Complex lattice;

    // Divides the angle step when multiplying the base value.
    double period;

    // Constructor.
    public BranchSeries(Complex lattice, double period, Complex baseValue)
    {
        this.lattice = lattice;
        this.period = period;
        this.baseValue = baseValue;
    }

    // I copy the value.  From that point on, the outer class owns the
    // copy.
    public Complex getValue(int n)
    {
        // Nothing in this class sets altBase, so it is null unless assigned from elsewhere in the
        // package.
        if (altBase != null) {

            // This branch adds a full 2 pi per index with no period division.
            Complex divisionFactor = new Complex((lattice.realNumerator /
                                                  lattice.realDenominator),
                                                 1,
                                                 (lattice.imagNumerator /
                                                  lattice.imagDenominator +
                                                  (n * (2 * Math.PI))),
                                                 1);
            Complex.zeroNegligibleParts(divisionFactor);
            // The division fails or yields infinities if the factor is zero, for example when the
            // lattice real part is zero.
            return Complex.divide(altBase, divisionFactor);
        }

        // The 2 pi n term is divided by the period. For period = 2, n = 1 adds pi.
        Complex phaseFactor = new Complex((lattice.realNumerator /
                                           lattice.realDenominator),
                                          1,
                                          (lattice.imagNumerator /
                                           lattice.imagDenominator +
                                           (n * (2 * Math.PI)) / period),
                                          1);
        Complex.zeroNegligibleParts(phaseFactor);

        // A period of zero makes the angle infinite or NaN for n != 0.
        return Complex.multiply(baseValue, phaseFactor);
    }
}
