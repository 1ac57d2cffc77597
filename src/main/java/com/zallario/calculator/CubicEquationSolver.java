/*
 * Solves a·x³ + b·x² + c·x + d = 0 from four real inputs on pages 0 to 3. It also finds the
 * stationary points, the curvature at each and the inflection point. The roots come from the
 * general cubic formula in Complex arithmetic, so complex roots come out directly. All of the work
 * sits inside one try block: if any step throws, CubicResult gets the zero defaults and
 * validResults is false.
 */
package com.zallario.calculator;

public class CubicEquationSolver implements MultifunctionItem {
    @Override
    public int getInputCount() {
        return 4;
    }

    @Override
    public ButtonGridAdapter createResult(CalcController controller) {
        Complex a = controller.getPageValue(0);
        if (!a.isReal()) {
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        }
        Complex b = controller.getPageValue(1);
        if (!b.isReal()) {
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        }
        Complex c = controller.getPageValue(2);
        if (!c.isReal()) {
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        }
        Complex d = controller.getPageValue(3);
        if (!d.isReal()) {
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        }
        Complex root1 = new Complex(0,1,0,1);
        Complex root2 = new Complex(0,1,0,1);
        Complex root3 = new Complex(0,1,0,1);
        Complex inflection = new Complex(0,1,0,1);
        Complex extremum1 = new Complex(0,1,0,1);
        Complex extremum2 = new Complex(0,1,0,1);
        boolean validResults = false;
        double extremum1Curvature = 0.0;
        double extremum2Curvature = 0.0;
        try {
            Complex four = new Complex(4, 1, 0, 1);
            Complex two = new Complex(2, 1, 0, 1);
            Complex three = new Complex(3, 1, 0, 1);
            Complex nine = new Complex(9, 1, 0, 1);
            Complex twentySeven = new Complex(27, 1, 0, 1);
            Complex six = new Complex(6, 1, 0, 1);
            Complex a2 = Complex.square(a);
            Complex b2 = Complex.square(b);
            Complex b3 = Complex.cube(b);
            Complex d1 = d;

            // complex cube roots of unity
            Complex i = new Complex(-1, 2, Math.sqrt(3.0), 2);
            Complex j = new Complex(-1, 2, -Math.sqrt(3.0), 2);
            Complex k = new Complex(1, 1, 0, 1);

            // cubic equation ax^3 + bx^2 + cx + d = 0
            Complex p = Complex.subtract(b2, Complex.multiply(three, Complex.multiply(a, c)));
            // p = b² − 3ac and q = 2b³ − 9abc + 27a²d. For x³ − 6x² + 11x − 6, whose roots are 1,
            // 2 and 3, p = 3 and q = 0.
            Complex q = Complex.add(Complex.subtract(Complex.multiply(two, b3), Complex.multiply(nine, Complex.multiply(a, Complex.multiply(b, c)))), Complex.multiply(twentySeven, Complex.multiply(a2, d1)));
            Complex x3 = Complex.subtract(q, Complex.squareRoot(Complex.subtract(Complex.square(q), Complex.multiply(four, Complex.cube(p)))));
            Complex t3 = Complex.cubeRoot(Complex.divide(x3, two));
            Complex x4 = Complex.add(q, Complex.squareRoot(Complex.subtract(Complex.square(q), Complex.multiply(four, Complex.cube(p)))));
            Complex t4 = Complex.cubeRoot(Complex.divide(x4, two));
            Complex a2z = Complex.normSquared(t3);
            Complex b2z = Complex.normSquared(t4);
            // Of the two candidate cube roots of (q ± √(q² − 4p³))/2, the one with the larger norm
            // is used, which keeps t away from zero when one candidate vanishes. On a tie, as in
            // the example where both norms squared are 3, t4 is chosen.
            Complex t = a2z.getReal() > b2z.getReal() ? t3 : t4;
            Complex y;
            Complex z = new Complex(0, 1, 0, 1);
            // When p is zero, the p/(ωt) term is set to zero without dividing. This also covers p
            // = q = 0, where t itself is zero.
            if (p.isEqualTo(z)) {
                y = z;
            } else {
                y = Complex.divide(p, Complex.multiply(k, t));
            }
            // Each root is −(b + ωt + p/(ωt))/(3a), with ω one of the cube roots of unity k, i and
            // j. In the example the three roots come out as 1, 2 and 3, in an order that depends
            // on which cube root cubeRoot returns.
            Complex x1 = Complex.divide(Complex.add(b,Complex.add(Complex.multiply(k,t),y)),Complex.multiply(three,a)).negateInPlace();

            if (p.isEqualTo(z)) {
                y = z;
            } else {
                y = Complex.divide(p, Complex.multiply(i, t));
            }
            Complex x2 = Complex.divide(Complex.add(b,Complex.add(Complex.multiply(i,t),y)),Complex.multiply(three,a)).negateInPlace();

            if (p.isEqualTo(z)) {
                y = z;
            } else {
                y = Complex.divide(p, Complex.multiply(j, t));
            }
            Complex x3a = Complex.divide(Complex.add(b,Complex.add(Complex.multiply(j,t),y)),Complex.multiply(three,a)).negateInPlace();
            root1 = x1;
            root2 = x2;
            root3 = x3a;

            // stationary points, where 3ax^2 + 2bx + c = 0
            Complex zuminus = Complex.divide(Complex.add(Complex.subtract(z, Complex.multiply(two, b)), Complex.squareRoot(Complex.subtract(Complex.square(Complex.multiply(two, b)), Complex.multiply(four,Complex.multiply(Complex.multiply(three, a), c))))), Complex.multiply(two,Complex.multiply(three,a)));
            Complex zuplus = Complex.divide(Complex.subtract(Complex.subtract(z, Complex.multiply(two, b)), Complex.squareRoot(Complex.subtract(Complex.square(Complex.multiply(two, b)), Complex.multiply(four,Complex.multiply(Complex.multiply(three, a), c))))), Complex.multiply(two,Complex.multiply(three,a)));
            extremum1 = zuminus;
            extremum2 = zuplus;
            // extremum1Curvature is the second derivative 6ax+2b at the first stationary point; its sign tells a
            // minimum from a maximum.
            extremum1Curvature = (6.0*a.getReal()*zuminus.getReal())+(2.0*b.getReal());

            // Only real parts are used here. In the example the curvatures are about +3.464 (a
            // minimum) and −3.464 (a maximum).
            extremum2Curvature = (6.0*a.getReal()*zuplus.getReal())+(2.0*b.getReal());
            // The inflection point is −2b/(6a), that is −b/(3a), where 6ax + 2b is zero; it is 2
            // in the example.
            inflection = Complex.divide(Complex.multiply(two,b),Complex.multiply(six,a)).negateInPlace();
            validResults = true;
        } catch (Exception e) {
            validResults = false;
        }
        return new CubicResult(a,b,c,d,root1,root2,root3,extremum1,extremum2,extremum1Curvature,extremum2Curvature,inflection,validResults);
    }

    @Override
    public void bindLineArray(LineArray lineArray) {
        lineArray.setRightLabel(0,"a");
        lineArray.setRightLabel(1,"b");
        lineArray.setRightLabel(2,"c");
        lineArray.setRightLabel(3,"d");
    }

    @Override
    public int getImageId() {
        return R.drawable.cubic;
    }
}
