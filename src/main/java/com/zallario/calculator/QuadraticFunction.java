/*
 * Reads the coefficients a, b and c of a*x^2 + b*x + c from input pages 0, 1 and 2, solves for
 * both roots with the quadratic formula, and returns a QuadraticResult for display. A non-real
 * coefficient throws before any root is computed. The labels bound in bindLineArray follow the
 * same page order that createResult reads.
 */
package com.zallario.calculator;

public class QuadraticFunction  implements MultifunctionItem {
    @Override
    public int getInputCount() {
        return 3;
    }

    @Override
    public ButtonGridAdapter createResult(CalcController calcController) {
        Complex a = calcController.getPageValue(0);
        if (!a.isReal()) {
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        }
        Complex b = calcController.getPageValue(1);
        if (!b.isReal()) {
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        }
        Complex c = calcController.getPageValue(2);
        if (!c.isReal()) {
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        }

        Complex four =  new Complex(4.0, 1L, 0.0, 1L);
        Complex two =  new Complex(2.0, 1L, 0.0, 1L);
        Complex R1 = new Complex(0.0, 1L, 0.0, 1L);
        Complex R2 = new Complex(0.0, 1L, 0.0, 1L);
        boolean hasRoots = true;
        // roots of a*x^2 + b*x + c; on failure both stay zero and hasRoots is cleared
        try {
            // Example: a = 1, b = -3, c = 2 gives the discriminant 9 - 8 = 1, so R1 = (3 + 1) / 2
            // = 2; R2 uses the minus sign and gives (3 - 1) / 2 = 1.
            R1 = Complex.divide(Complex.add(Complex.subtract(new Complex(0.0, 1L, 0.0, 1L), b), Complex.squareRoot(Complex.subtract(Complex.square(b), Complex.multiply(four, Complex.multiply(a, c))))), Complex.multiply(two, a));
            // Identical to R1 except that the square root of the discriminant is subtracted rather
            // than added.
            R2 = Complex.divide(Complex.subtract(Complex.subtract(new Complex(0.0, 1L, 0.0, 1L), b), Complex.squareRoot(Complex.subtract(Complex.square(b), Complex.multiply(four, Complex.multiply(a, c))))), Complex.multiply(two, a));
        }catch(Exception ex){
            // Only a thrown exception clears the flag; any division that returns normally leaves
            // hasRoots true.
            hasRoots = false;
        }
        return new QuadraticResult(a, b, c, R1, R2, hasRoots);
    }

    @Override
    public void bindLineArray(LineArray lineArray) {
        // Label indices must match the page indices read in createResult.
        lineArray.setRightLabel(0, "a");
        lineArray.setRightLabel(1, "b");
        lineArray.setRightLabel(2, "c");
    }

    @Override
    public int getImageId() {
        return R.drawable.quadratic;
    }
}
