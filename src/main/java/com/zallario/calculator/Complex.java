/*
 * Implements complex arithmetic and the calculator's elementary functions. Each part is a double
 * numerator over a long denominator, so rational inputs stay exact through add, subtract, multiply
 * and divide; when a numerator stops being a whole number or a product would overflow a long, the
 * value falls back to a double over 1. add and subtract combine parts through addFractions and
 * subtractFractions, multiply expands (a+bi)(c+di) through multiplyReals, and divide multiplies by
 * the conjugate and folds in the resulting real divisor. Transcendental functions work in floating
 * point from getReal, getImag or toPolar, then clean results with zeroNegligibleParts or
 * clearNoise and reject infinity or NaN through checkOverflow. Static state is shared by every
 * value: angleMode governs the real-argument trig and inverse trig branches. Flagged roots and
 * logarithms, and every real inverse trig call, send extra results through forwardToHost, which
 * needs setPlatform to have run whenever no context is set.
 */
package com.zallario.calculator;

import android.content.Context;

// Each part is kept as a numerator over a long denominator, so exact fractions survive arithmetic.
public class Complex {

    /**
     * Receives history entries from forwardToHost. setPlatform assigns it and also hands the same
     * activity to NumberFormatter and ExpressionParser.
     */
    static CalculatorActivity platform;

    /**
     * Read by the real-argument branches only. In DEGREES, sin, cos and tan convert their input to
     * radians, and asin, acos and atan convert their output to degrees. Complex arguments are
     * always treated as radians.
     */
    private static AngleUnit angleMode = AngleUnit.DEGREES;

    /**
     * Marks a value whose roots and logarithms should also send their other branches to the host.
     * Every constructor clears it, so copies and computed results start unflagged; only setFlagged
     * sets it.
     */
    private boolean flagged;



    /**
     * True between setContext and reset. While it is true, forwardToHost drops its entries instead
     * of passing them to the platform.
     */
    private static boolean contextSet = false;
    private static Context context ;
    /**
     * The real part is realNumerator / realDenominator. When the numerator holds a whole number,
     * the pair is an exact fraction that the four-argument constructor reduces. A non-whole
     * numerator is simply a double divided by its denominator.
     */
    double realNumerator ;

    /**
     * May be negative, because reduction keeps the sign wherever it started. getReal divides by
     * it, and validate rejects zero in either denominator.
     */
    long realDenominator;


    /**
     * Imaginary part, stored the same way as the real part. isReal looks only at this numerator.
     */
    double imagNumerator;

    long imagDenominator;




    /**
     * Stores both doubles over 1 without reducing. Use the four-argument form when the parts are
     * ratios.
     */
    public Complex(double real, double imaginary) {

        this.flagged = false;
        this.realNumerator = real;
        this.imagNumerator = imaginary;
        this.realDenominator = 1;
        this.imagDenominator = 1;

    }

    /**
     * Reduces each part by the gcd of its numerator and denominator when the numerator is a whole
     * number that fits a long. For example, (6, 4, 0, 1) stores 3/2, 0 over 4 becomes 0/1, and (3,
     * -6) becomes 1/-2 because the sign stays in the denominator. If numerator and denominator are
     * both 0, the gcd is 0 and the long division throws ArithmeticException.
     */
    public Complex(double real, long realDenominator, double imaginary, long imagDenominator) {

        this.flagged = false;

        // isNotExactLong being false means the numerator is whole and within long range, so the
        // (long) casts below lose nothing.
        if (!isNotExactLong(real)) {
            long gcd = absGcd((long) real, realDenominator);
            real = (long) real / gcd;
            realDenominator = realDenominator / gcd;
        }
        if (!isNotExactLong(imaginary)) {
            long gcd = absGcd((long) imaginary, imagDenominator);
            imaginary = (long) imaginary / gcd;
            imagDenominator = imagDenominator / gcd;
        }

        this.realNumerator = real;
        this.realDenominator = realDenominator;
        this.imagNumerator = imaginary;
        this.imagDenominator = imagDenominator;

    }

    /**
     * Copies the four parts but not the flag.
     */
    public Complex(Complex number) {

        this.flagged = false;
        this.realNumerator = number.realNumerator;
        this.realDenominator = number.realDenominator;
        this.imagNumerator = number.imagNumerator;
        this.imagDenominator = number.imagDenominator;

    }

    /**
     * Uses only the real fraction of each argument and ignores their imaginary parts. add,
     * subtract and multiply pass it values whose imaginary part is 0/1.
     */
    public Complex(Complex realPart, Complex imagPart) {

        this.flagged = false;

        this.realNumerator =  realPart.realNumerator;
        this.realDenominator =  realPart.realDenominator;
        this.imagNumerator =  imagPart.realNumerator;
        this.imagDenominator =  imagPart.realDenominator;

    }

    public Complex(double real) {

        this.flagged = false;
        this.realNumerator = real;
        this.imagNumerator = 0;
        this.realDenominator = 1;
        this.imagDenominator = 1;

    }

    /**
     * Runs after results are built. It throws on an infinite or NaN numerator or a zero real
     * denominator, so callers get a RuntimeException instead of a silent Infinity.
     */
    private static void checkOverflow(Complex number) {

        if (isNotFinite(number.realNumerator) || isNotFinite(number.imagNumerator)
                || number.realDenominator == 0 || number.realDenominator == 0) {

            throw new RuntimeException("overflow errror");
        }

    }  // checkOverflow()

    /**
     * Sets a part to exact zero when its magnitude is below 1e-14 of the larger part's magnitude.
     * For example, exp(iπ/2) comes out as 6.1e-17 + 1i, and the real part becomes 0. If both parts
     * are zero, the ratio is 0/0 = NaN, the tests fail and nothing changes.
     */
    static void zeroNegligibleParts(Complex x) {

        double smallMagnitude = Math.max(Math.abs(x.getReal()), Math.abs(x.getImag()));
        if (Math.abs(x.getReal()) / smallMagnitude < 0.00000000000001) {
            x.realNumerator = 0;
            x.realDenominator = 1;
        }
        if (Math.abs(x.getImag()) / smallMagnitude < 0.00000000000001) {
            x.imagNumerator = 0;
            x.imagDenominator = 1;
        }

    }

    /**
     * Difference scaled by the larger magnitude: 100 and 99 give 0.01, and 0 and 5 give 1. Two
     * zeros return 0 rather than 0/0.
     */
    public static double relativeError(double x, double y) {
        if (x == 0 && y == 0) return 0.0;
        return Math.abs((x - y) / Math.max(Math.abs(x), Math.abs(y)));
    }

    /**
     * Returns 0 when result is below 1e-15 of the larger operand magnitude, which catches
     * cancellation residue such as 3 minus a value a few ulps away from 3. With both operands zero
     * the ratio is NaN and result is returned unchanged.
     */
    private static double clampNoise(double x, double y, double result) {
        double mag = Math.max(Math.abs(x), Math.abs(y));
        return (Math.abs(result) / mag < 1e-15) ? 0.0 : result;
    }  // clampNoise()

    /**
     * Euclid's algorithm by recursion: gcd(12, 18) goes to gcd(18, 12), then gcd(12, 6), then
     * gcd(6, 0) = 6. gcd(0, 0) returns 0. absGcd supplies non-negative inputs.
     */
    private static long gcd(long a, long b) {
        return (b != 0) ? gcd(b, a % b) : a;
    }

    /**
     * Adds real/realDenominator and other/otherDenominator over their least common denominator and
     * returns a real-only Complex. For 1/4 + 1/6, the gcd is 2, the denominator is 4·3 = 12 and
     * the numerator is 3·1 + 2·1 = 5, giving 5/12.
     */
    private static Complex addFractions(
            double real, long realDenominator, double other, long otherDenominator) {

        long gcd = absGcd(realDenominator, otherDenominator);

        CheckedProduct denominator = multiplyChecked(realDenominator, otherDenominator / gcd);
        double numerator = (otherDenominator / gcd) * real + (realDenominator / gcd) * other;



        Complex result;
        // A non-whole numerator or an overflowing denominator gives up exactness and stores the
        // quotient as a double over 1.
        if (isNotExactLong(numerator) || denominator.overflowed) {

            result = new Complex(
                    numerator / denominator.approximate, 1, 0, 1) ;

        }
        else {

            long num = (long) numerator;
            long den = denominator.exact;

            // Reduces the exact sum. For 1/6 + 1/3, the denominator is 6 and the numerator is 1 +
            // 2 = 3; gcd 3 then gives 1/2.
            gcd = absGcd(num, den);

            result = new Complex(
                    numerator / gcd,
                    den / gcd, 0, 1) ;

        }

        return result;

    }  // addFractions()


    /**
     * Maps a key token to its function by exact string match, so case and spelling must agree. An
     * unknown token throws. inv, percent, ! and d call the instance methods on x.
     */
    public static Complex applyUnary(String method, Complex x) {


        Complex result;

        if (method.contentEquals("sqr")) {
            result = square(x);
        }
        else if (method.contentEquals("sqrt")) {
            result = squareRoot(x);
        }

        else if (method.contentEquals("cube")) {
            result = cube(x);
        }
        else if (method.contentEquals("cbrt")) {
            result = cubeRoot(x);
        }

        else if (method.contentEquals("sin")) {
            result = sin(x);
        }
        else if (method.contentEquals("cos")) {
            result = cos(x);
        }
        else if (method.contentEquals("tan")) {
            result = tan(x);
        }

        else if (method.contentEquals("invsin")) {
            result = asin(x);
        }
        else if (method.contentEquals("invcos")) {
            result = acos(x);
        }
        else if (method.contentEquals("invtan")) {
            result = atan(x);
        }

        else if (method.contentEquals("hinvsin")) {
            result = Complex.asinh(x);
        }
        else if (method.contentEquals("hinvcos")) {
            result = Complex.acosh(x);
        }
        else if (method.contentEquals("hinvtan")) {
            result = Complex.atanh(x);
        }

        else if (method.contentEquals("hsin")) {
            result = sinh(x);
        }
        else if (method.contentEquals("hcos")) {
            result = cosh(x);
        }
        else if (method.contentEquals("htan")) {
            result = tanh(x);
        }

        else if (method.contentEquals("pow10")) {
            result = pow10(x);
        }
        else if (method.contentEquals("exp")) {
            result = exponential(x);
        }
        else if (method.contentEquals("ln")) {
            result = ln(x);
        }
        else if (method.contentEquals("log10")) {
            result = log10(x);
        }

        else if (method.contentEquals("inv")) {
            result = x.reciprocal();
        }
        else if (method.contentEquals("percent")) {
            result = x.percent();
        }
        else if (method.contentEquals("!")) {
            result = x.factorial();
        }
        else if (method.contentEquals("d")) {
            result = x.doubleFactorial();
        }
        else {
            throw new RuntimeException("Unrecognized unary in Number.");
        }

        return  result;

    }  // applyUnary()

    /**
     * While a context is set, forwardToHost stops sending entries to the platform. reset clears
     * both fields again.
     */
    public static void setContext(Context context) {

        Complex.context = context;
        contextSet = true;
    }

    /**
     * Adds the extra-results entry to the platform's history only when no context is set, and
     * platform must already be assigned by setPlatform.
     */
    static void forwardToHost(ButtonGridAdapter information) {


        if (!contextSet) {
            platform.addToHistory(information);
        }

    }

    /**
     * One call wires the activity into this class and into the formatter and parser, so all three
     * share the same settings source.
     */
    public static void setPlatform(CalculatorActivity callbacks) {

        Complex.platform = callbacks;
        NumberFormatter.setFormatSettings(callbacks);
        ExpressionParser.setEnvironment(callbacks);

    }

    /**
     * Cleans a sum or difference in place. Only parts whose denominator is 1 are touched, which
     * includes double fallbacks and integers. First clampNoise zeroes a part that is tiny relative
     * to its operands. Then, while the squared modulus is below 10, a part whose square is under
     * 1e-15 of it is zeroed. For example, a real part of 1e-9 beside an imaginary part of 1 gives
     * a squared real of 1e-18 and a squared modulus of about 1, so the real part becomes 0.
     */
    private static void clearNoise(Complex x, Complex y, Complex sum) {

        if (sum.realDenominator == 1) {
            sum.realNumerator = clampNoise(
                    x.realNumerator / x.realDenominator,
                    y.realNumerator / y.realDenominator,
                    sum.realNumerator);

            if (sum.realNumerator != 0) {
                double ratio = sum.realNumerator * sum.realNumerator;
                double normSq = ratio + Math.pow(sum.getImag(), 2);
                if (normSq < 10 && ratio / normSq < 1E-15) sum.realNumerator = 0;
            }
        }


        // The imaginary part is handled the same way after the real part, so a real part zeroed
        // just above no longer counts in normSq.
        if (sum.imagDenominator == 1) {
            sum.imagNumerator = clampNoise(
                    x.imagNumerator / x.imagDenominator,
                    y.imagNumerator / y.imagDenominator,
                    sum.imagNumerator);

            if (sum.imagNumerator != 0) {
                double ratio = sum.imagNumerator * sum.imagNumerator;
                double normSq = ratio + Math.pow(sum.getReal(), 2);
                if (normSq < 10 && ratio / normSq < 1E-15) sum.imagNumerator = 0;

            }

        }

    }


    /**
     * Affects every later real trig call, because the field is static and shared.
     */
    public static void setAngleMode(AngleUnit mode) {

        Complex.angleMode = mode;
    }

    public static boolean isContextSet() {

        return contextSet;
    }

    /**
     * True when x is not a whole number within ±MAX_EXACT, such as 2.5 or 1e19; 3.0 and -7.0 give
     * false. NaN casts to 0 and 0 != NaN, so NaN gives true, and infinity fails the range test.
     */
    public static boolean isNotExactLong(double x) {
        final double MAX_EXACT = 9223372036854775807.0;
        return Math.abs(x) > MAX_EXACT || (long) x != x;
    }

    /**
     * A null label counts as having no ampersand. The loop scans every character even after a
     * match.
     */
    public static boolean hasAmpersand(String label) {

        boolean result = false;

        if (label != null) {

            for (int i = 0; i < label.length(); ++i) {
                if (label.charAt(i) == '&') result = true;
            }
        }

        return result;

    }

    /**
     * Takes magnitudes so signed numerators and denominators can be reduced: absGcd(-6, 4) = 2.
     */
    private static long absGcd(long a, long b) {
        return gcd(Math.abs(a), Math.abs(b));
    }

    public static Context getContext() {

        return context;
    }

    /**
     * Works like addFractions with the second term negated. For 1/2 − 1/3, the gcd is 1, the
     * denominator is 6 and the numerator is 3 − 2 = 1, giving 1/6.
     */
    private static Complex subtractFractions(
            double real, long realDenominator, double other, long otherDenominator) {

        long gcd = absGcd(realDenominator, otherDenominator);
        CheckedProduct denominator = multiplyChecked(realDenominator, otherDenominator / gcd);
        double numerator = (otherDenominator / gcd) * real - (realDenominator / gcd) * other;


        Complex result;

        if (isNotExactLong(numerator) || denominator.overflowed) {

            result = new Complex(
                    numerator / denominator.approximate, 1, 0, 1) ;

        }
        else {

            long num = (long) numerator;
            long den = denominator.exact;

            gcd = absGcd(num, den);

            result = new Complex(
                    numerator / gcd,
                    den / gcd, 0, 1) ;

        }

        return result;

    }


    /**
     * Flips both numerator signs and keeps the denominators. It returns a new unflagged value,
     * whereas negateInPlace mutates this.
     */
    public static Complex negate(Complex x) {

        return new Complex(

                -x.realNumerator, x.realDenominator,
                -x.imagNumerator, x.imagDenominator);
    }

    /**
     * Multiplies only the real fractions of x and y and returns a real-only Complex. It
     * cross-cancels before multiplying so longs overflow later: for 4/9 × 3/8, 4 is reduced
     * against 8 and 3 against 9, leaving 1/3 × 1/2 = 1/6.
     */
    public static Complex multiplyReals(Complex x, Complex y) {

        Complex result;

        if (!isNotExactLong(x.realNumerator) && !isNotExactLong(y.realNumerator)) {

            long aa = (long) x.realNumerator;
            long bb = (long) y.realNumerator;
            long dd = x.realDenominator;
            long ff = y.realDenominator;

            long gcdBd = absGcd(aa, ff);
            long gcdDb = absGcd(bb, dd);

            aa = aa / gcdBd;
            ff = ff / gcdBd;
            bb = bb / gcdDb;
            dd = dd / gcdDb;


            CheckedProduct numerator = multiplyChecked(aa, bb);
            CheckedProduct denominator = multiplyChecked(dd, ff);

            // If either product would overflow a long, both are taken as doubles and their
            // quotient is stored over 1.
            if (numerator.overflowed || denominator.overflowed) {


                result = new Complex(numerator.approximate / denominator.approximate, 1, 0, 1) ;

            }
            else {

                result = new Complex(numerator.exact, denominator.exact, 0, 1) ;

            }

        } else {
            // A non-whole numerator falls back to dividing as doubles, evaluated left to right.
            result = new Complex(

                    x.realNumerator / x.realDenominator * y.realNumerator / y.realDenominator);

        }

        return result;

    }

    private static boolean isNotFinite(double x) {

        return Double.isInfinite(x) || Double.isNaN(x);
    }

    /**
     * True when a '/' appears before the first '&', or anywhere if there is no '&'. So "a/b&c"
     * gives true, "a&b/c" gives false and null gives false.
     */
    public static boolean hasSlashBeforeAmp(String label) {

        boolean result = false;

        if (label != null) {

            for (int i = 0; i < label.length(); ++i) {

                if (label.charAt(i) == '&') break;
                if (label.charAt(i) == '/') result = true;
            }
        }

        return result;

    }

    public static Complex square(Complex arg) {

        return Complex.multiply(arg, arg);
    }

    /**
     * Computes (a+bi)(c+di) = (ac − bd) + (bc + ad)i. Each of the four products comes from
     * multiplyReals and is combined by subtract and add, so exact fractions stay exact. For
     * (1+2i)(3+4i), the products are 3, 8, 4 and 6, giving −5 + 10i.
     */
    public static Complex multiply(Complex x, Complex y) {

        Complex result;


        Complex ac = multiplyReals(x.realComponent(), y.realComponent());
        Complex bd = multiplyReals(x.imagComponent(), y.imagComponent());

        Complex bc = multiplyReals(x.realComponent(), y.imagComponent());
        Complex ad = multiplyReals(x.imagComponent(), y.realComponent());

        Complex realPart = subtract(ac, bd);
        Complex imagPart = add(bc, ad);

        result = new Complex(realPart, imagPart);

        // subtract and add have already cleaned each part against its operands. This second pass
        // zeroes a part that is negligible beside the other part.
        zeroNegligibleParts(result);
        checkOverflow(result);

        return result;

    }

    /**
     * A returned overflowed flag means a·b overflows a long. In that case only approximate (a double)
     * is meaningful and exact is 0. When no overflow occurs, approximate and exact both hold
     * the exact product. A zero operand yields 0 and 0.
     */
    private static CheckedProduct multiplyChecked(long a, long b) {

        CheckedProduct result;

        if (a != 0 && b != 0) {

            // Compares |a| with MAX/|b| before multiplying, because an overflowing long product
            // would wrap silently. For example, a = b = 2^32 is flagged, since MAX/2^32 is just
            // under 2^31.
            if (Math.abs(a) > Long.MAX_VALUE / Math.abs(b)) {
                result = new CheckedProduct(true, (double) a * b, 0);
            } else {
                result = new CheckedProduct(false, a * b, a * b);
            }
        }
        else {

            result = new CheckedProduct(false, 0, 0);

        }

         return result;

    }

    public static void reset() {


        Complex.context = null;
        contextSet = false;
    }

    /**
     * Computes arg·arg² with two exact multiplies.
     */
    public static Complex cube(Complex arg) {

        return Complex.multiply(arg, square(arg));
    }

    /**
     * Adds real parts and imaginary parts separately as fractions. For example, (1/2 + i) + (1/3 −
     * i/2) gives 5/6 + 1/2 i.
     */
    public static Complex add(Complex x, Complex y) {

        Complex partOfSum1 =
                Complex.addFractions(
                        x.realNumerator, x.realDenominator,
                        y.realNumerator, y.realDenominator);

        Complex partOfSum2 =
                Complex.addFractions(
                        x.imagNumerator, x.imagDenominator,
                        y.imagNumerator, y.imagDenominator);

        Complex result = new Complex(partOfSum1, partOfSum2);


        // clearNoise receives the operands, so cancellation residue is judged against the size of
        // the inputs rather than the tiny result.
        clearNoise(x, y, result);


        checkOverflow(result);


        return result;

    }

    public static AngleUnit getAngleMode() {
        return angleMode;
    }

    public static Complex conjugate(Complex x) {

        return new Complex(
                x.realNumerator, x.realDenominator,
                -x.imagNumerator, x.imagDenominator);
    }

    /**
     * Same part-by-part structure as add, using subtractFractions.
     */
    public static Complex subtract(Complex x, Complex y) {


        Complex a = Complex.subtractFractions(
                x.realNumerator, x.realDenominator,
                y.realNumerator, y.realDenominator);

        Complex b = Complex.subtractFractions(
                x.imagNumerator, x.imagDenominator,
                y.imagNumerator, y.imagDenominator);

        Complex result = new Complex(a, b);


        clearNoise(x, y, result);

        checkOverflow(result);




        return result;

    }

    /**
     * Computes z·z̄ = a² + b², whose imaginary part cancels to 0. For 3+4i: 9 − (−16) = 25 for the
     * real part, and −12 + 12 = 0 for the imaginary part.
     */
    public static Complex normSquared(Complex arg) {

        return Complex.multiply(arg, Complex.conjugate(arg));
    }

    /**
     * Computes x / y as x·ȳ divided by y·ȳ. n1 is the numerator, and d1 = |y|², of which only the
     * real fraction p/q is used as the divisor. Each part a/b of n1 becomes a·q / (b·p), after
     * reducing a against p and b against q. For example, (1+2i)/(1+i) gives n1 = 3 + i and p/q =
     * 2/1, so the result is 3/2 + 1/2 i. Dividing by exact 0 makes n1 zero too, so gcdDb is gcd(0,
     * 0) = 0 and the long division throws ArithmeticException.
     */
    public static Complex divide(Complex x, Complex other) {

        Complex n1 = Complex.multiply(x, Complex.conjugate(other));
        Complex d1 = Complex.multiply(other, Complex.conjugate(other));

        Complex denominator = d1;
        Complex result = n1;
        long gcdBd, gcdDb;

        // The exact path needs whole-number numerators in the divisor and in both parts of n1.
        // Otherwise the cast to long would truncate.
        if (! (isNotExactLong(denominator.realNumerator)
                || isNotExactLong(result.realNumerator)
                || isNotExactLong(result.imagNumerator))
        ) {

            long bb = (long) denominator.realNumerator;
            gcdDb = absGcd(bb, (long) result.realNumerator);

            gcdBd = absGcd(denominator.realDenominator, result.realDenominator);

            CheckedProduct numerator = multiplyChecked(
                    result.realDenominator / gcdBd, bb / gcdDb);

            // The imaginary part is reduced the same way against the same divisor p/q.
            bb = (long) denominator.realNumerator;
            long imagGcdDb = absGcd(bb, (long) result.imagNumerator);
            long imagGcdBd = absGcd(denominator.realDenominator, result.imagDenominator);

            CheckedProduct numerator2 = multiplyChecked(
                    result.imagDenominator / imagGcdBd, bb / imagGcdDb);

            // If either new denominator overflows, both parts switch to doubles over 1, so the
            // real and imaginary parts stay in the same form.
            if (numerator.overflowed || numerator2.overflowed) {

                result.realNumerator = (
                        result.realNumerator / gcdDb * (denominator.realDenominator / gcdBd))
                        / numerator.approximate;
                result.realDenominator = 1;

                result.imagNumerator = (
                        result.imagNumerator / imagGcdDb * (denominator.realDenominator / imagGcdBd))
                        / numerator2.approximate;
                result.imagDenominator = 1;

            }
            else {

                result.realDenominator = numerator.exact;
                result.realNumerator = (result.realNumerator / gcdDb) * (denominator.realDenominator / gcdBd);

                result.imagDenominator = numerator2.exact;
                result.imagNumerator = (result.imagNumerator / imagGcdDb) * (denominator.realDenominator / imagGcdBd);

            }

        } else {
            // Floating fallback computes a · (q / (p·b)) in doubles. For example, a = 0.5, b = 1,
            // p = 2 and q = 1 give 0.25.
            result.realNumerator *=
                    (denominator.realDenominator / (denominator.realNumerator * result.realDenominator));

            result.realDenominator = 1;

            result.imagNumerator *=
                    (denominator.realDenominator / (denominator.realNumerator * result.imagDenominator));

            result.imagDenominator = 1;

        }

        zeroNegligibleParts(result);

        checkOverflow(result);


        return result;

    }

    /**
     * Returns |x − y| divided by max(|x|, |y|), using squared moduli under one square root. For
     * example, 3+4i and 3 give sqrt(16/25) = 0.8. Two exact zeros skip the 0/0 and give 0.
     */
    public static double relativeDistance(Complex x, Complex y) {


        double result = 0;

        Complex zero = new Complex(0, 1, 0, 1);

        if (!x.isEqualTo(zero) || !y.isEqualTo(zero)) {

            double rcz = x.getReal();
            double icz = x.getImag();
            double rcs = y.getReal();
            double ics = y.getImag();

            result = Math.sqrt(
                    (Math.pow(rcz - rcs, 2) + Math.pow(icz - ics, 2)) /
                            Math.max(Math.pow(rcz, 2) + Math.pow(icz, 2), Math.pow(rcs, 2) + Math.pow(ics, 2)));

        }

        return result;

    }

    public static Complex factorial(Complex x) {

        return x.factorial();
    }

    public static Complex doubleFactorial(Complex x) {

        return x.doubleFactorial();
    }

    /**
     * n and r must be real integers of at least 1, with r ≤ n. The first loop forms
     * n·(n−1)…(n−r+1) and the second divides by 2…r, so C(5, 2) = 5·4 / 2 = 10. The work is done
     * in doubles, so very large results are approximate.
     */
    public static Complex choose(Complex n, Complex r) {

        Complex result = null;

        if (!r.isInteger() || !n.isInteger() || r.getReal() < 1.0 ||
                !r.isReal() || n.getReal() < 1.0 || !n.isReal()) {
            throw new RuntimeException("bad argument");
        }

        double nAbsValue = Math.round(Math.abs(n.getReal()));
        double rAbsValue = Math.round(Math.abs(r.getReal()));

        if (rAbsValue > nAbsValue) throw new RuntimeException("n < r");

        double factorial = 1;

        for (double i = nAbsValue; i > nAbsValue - rAbsValue; i -= 1.0) {
            factorial *= i;
        }

        for (double i = 2.0; i <= rAbsValue; i += 1.0) {
            factorial /= i;
        }

        result = new Complex(factorial, 1, 0, 1);


        return result;

    }

    /**
     * For a non-negative real, takes the square roots of numerator and denominator separately, so
     * 9/4 gives exactly 3/2. 2 becomes 1.414… over 1, and 1/2 becomes the double 1/1.414…. Other
     * inputs take the principal root sqrt(|z|)·e^{iθ/2}, with θ from atan2 in (−π, π], so −4 gives
     * 2i once the 1e-16 real residue is zeroed.
     */
    public static Complex squareRoot(Complex arg) {

        double real, imag;
        Complex result;

        if (arg.isReal() && arg.getReal() >= 0) {

            double denominator = Math.sqrt(arg.realDenominator);

            if (isNotExactLong(denominator)) {

                result = new Complex(
                        Math.sqrt(arg.realNumerator) / denominator, 1, 0, 1) ;

            } else {
                long den = (long) denominator;

                result = new Complex(
                        Math.sqrt(arg.realNumerator), den, 0, 1) ;

            }

        }
        else {

            real = arg.realNumerator / arg.realDenominator;
            imag = arg.imagNumerator / arg.imagDenominator;

            double modArg = Math.sqrt(real * real + imag * imag);
            double atanArg = Math.atan2(imag, real);

            // show one of two results.

            double modRoot = Math.sqrt(modArg);
            double cosArgDiv2 = Math.cos(atanArg / 2);
            double sinArgDiv2 = Math.sin(atanArg / 2);
            result = new Complex(
                    modRoot * cosArgDiv2, 1, modRoot * sinArgDiv2, 1) ;

            zeroNegligibleParts(result);

            // Only a flagged argument sends the ParitySeries built from the principal root to the
            // host. The returned value is the principal root either way.
            if (arg.isFlagged()) {

                ParitySeries table = new ParitySeries(result);
                forwardToHost(new SingleSeriesResult(table));
            }

        }

        return result;

    }

    /**
     * Uses the same checks as choose but stops after the falling product, so P(5, 2) = 5·4 = 20.
     */
    public static Complex permutations(Complex n, Complex r) {

        Complex result = null;

        if (!r.isInteger() || !n.isInteger() || r.getReal() < 1.0 ||
                !r.isReal() || n.getReal() < 1.0 || !n.isReal()) {
            throw new RuntimeException("bad argument");
        }

        double nAbsValue = Math.round(Math.abs(n.getReal()));
        double rAbsValue = Math.round(Math.abs(r.getReal()));

        if (rAbsValue > nAbsValue) throw new RuntimeException("n < r");

        double factorial = 1;

        for (double i = nAbsValue; i > nAbsValue - rAbsValue; i -= 1.0) {
            factorial *= i;
        }

        result = new Complex(factorial, 1, 0, 1);


        return result;

    }

    /**
     * Follows squareRoot with cube roots, so 27/8 gives 3/2. A negative real takes the complex
     * branch: −8 gives the principal root 2·e^{iπ/3} = 1 + 1.732i, not −2.
     */
    public static Complex cubeRoot(Complex arg) {

        Complex result;
        double real, imag;

        if (arg.isReal() && arg.getReal() >= 0) {

            double denominator = Math.cbrt(arg.realDenominator);

            if (isNotExactLong(denominator)) {

                result = new Complex(Math.cbrt(arg.realNumerator) / denominator, 1, 0, 1) ;

            } else {
                long den = (long) denominator;

                result = new Complex(
                        Math.cbrt(arg.realNumerator), den, 0, 1) ;

            }

        }
        else {

            real = arg.realNumerator / arg.realDenominator;
            imag = arg.imagNumerator / arg.imagDenominator;

            double modArg = Math.sqrt(real * real + imag * imag);
            double atanArg = Math.atan2(imag, real);

            double modRoot = Math.cbrt(modArg);
            double cosArgDiv3 = Math.cos(atanArg / 3);
            double sinArgDiv3 = Math.sin(atanArg / 3);
            result = new Complex(
                    modRoot * cosArgDiv3, 1, modRoot * sinArgDiv3, 1) ;

            zeroNegligibleParts(result);

            if (arg.isFlagged()) {

                // the other roots are a third of a turn apart
                PhaseSeries table = new PhaseSeries(result, 2.0943951023931953, 0.0);
                forwardToHost(new SingleSeriesResult(table));
            }

        }

        return result;


    }

    /**
     * Zeroes the real part of result when it is below 1e-14 of |arg|. For example, sin(180°) comes
     * out as about 1.2e-16, and 1.2e-16 / 180 is far below the threshold, so it becomes 0. A zero
     * argument skips the test. The threshold uses the argument as entered, so in degree mode it
     * scales with the degree value.
     */
    public static void zeroIfNegligible(Complex result, Complex arg) {

        double arbitraryValue = Math.abs(arg.getReal());
        if (arbitraryValue != 0) {
            if (Math.abs(result.getReal()) / arbitraryValue < 1e-14) {
                result.realNumerator = 0.0;
                result.realDenominator = 1;
            }
        }

    }

    /**
     * Real arguments use Math.exp directly. Complex ones use e^a·(cos b + i sin b); here dImag
     * holds the real part and multiplier the imaginary part. For example, iπ gives −1 + 1.22e-16
     * i, which zeroNegligibleParts turns into −1.
     */
    public static Complex exponential(Complex arg) {

        Complex result;
        double real, imag, dReal, dImag;

        if (arg.isReal()) {
            result = new Complex(

                    Math.exp(arg.realNumerator / arg.realDenominator), 1, 0, 1) ;

        }
        else {

            real = arg.realNumerator / arg.realDenominator;
            imag = arg.imagNumerator / arg.imagDenominator;

            dReal = Math.exp(real);
            dImag = dReal * Math.cos(imag);
            double multiplier = dReal * Math.sin(imag);
            result = new Complex(
                    dImag, 1, multiplier, 1) ;


            zeroNegligibleParts(result);

        }

        // The check covers both branches, so exp(1000), which is infinite as a double, throws.
        checkOverflow(result);



        return result;
    }

    /**
     * Computes the second-th root of first as first raised to the reciprocal of second. An
     * exponent of exactly 1 returns an unflagged copy, and a zero base throws. A real base always
     * takes the general branch: for 8 with exponent 3, ln 8 / 3 = ln 2 gives exactly 2, while −8
     * has θ = π and gives 1 + 1.732i.
     */
    public static Complex nthRoot(Complex first, Complex second) {

        Complex result;

        if (first.isZero()) throw new RuntimeException("input error");

        double modArg, atanArg;

        if (second.isEqualTo(new Complex(1, 1, 0, 1))) {

            result = new Complex(first);

        }
        else {

            Complex invExponent = second.reciprocal();

            // carry the exponent's flag over to its reciprocal.

            if (second.isFlagged()) invExponent.setFlagged();

            // For a complex base and a real exponent k, applies de Moivre: |z|^k·(cos kθ + i sin
            // kθ). d2 = k·2π is the angle step handed to PhaseSeries for the other roots.
            if (!first.isReal() && invExponent.isReal()) {

                modArg = first.toPolar().modulus;
                atanArg = first.toPolar().angle;
                double z = invExponent.getReal();
                double d0 = Math.pow(modArg, z);
                double d1 = z * atanArg;
                double d2 = z * 2.0 * Math.PI;
                double result1 = d0 * Math.cos(d1);
                double result2 = d0 * Math.sin(d1);

                result = new Complex(result1, 1, result2, 1) ;

                checkOverflow(result);
                zeroNegligibleParts(result);

                if (first.isFlagged() || invExponent.isFlagged()) {
                    PhaseSeries table = new PhaseSeries(result, d2, 0.0);
                    forwardToHost(new SingleSeriesResult(table));
                }

            }
            else {

                // Computes z^w = exp(w·ln z) with ln z = ln|z| + iθ and w = c + di. The
                // log-modulus is h0 = c·ln|z| − dθ and the angle is g1 = d·ln|z| + cθ. h1 and e1
                // are what one extra turn of θ adds to the angle and to the log-modulus, and they
                // go to PhaseSeries.
                double z0 = first.toPolar().modulus;
                double z1 = first.toPolar().angle;
                double c = invExponent.getReal();
                double d = invExponent.getImag();

                double g0 = Math.log(z0);

                double h0 = c * g0 - z1 * d;
                double h1 = 2 * c * Math.PI;
                double g1 = d * g0 + c * z1;

                double e1 = -2 * d * Math.PI;

                double result1 = Math.exp(h0) * Math.cos(g1);
                double result2 = Math.exp(h0) * Math.sin(g1);

                result = new Complex(result1, 1, result2, 1) ;

                checkOverflow(result);
                zeroNegligibleParts(result);


                if (first.isFlagged() || invExponent.isFlagged()) {

                    PhaseSeries table = new PhaseSeries(result, h1, e1);
                    forwardToHost(new SingleSeriesResult(table));
                }

            }

        }

        return result;

    }

    /**
     * Computes (e^z − e^−z) times the exact fraction 1/2, so sinh(0) = (1 − 1)·1/2 = 0.
     */
    public static Complex sinh(Complex arg) {

        Complex exp1 = Complex.exponential(arg);
        Complex exp2 = Complex.exponential(Complex.negate(arg));
        Complex diff = Complex.subtract(exp1, exp2);
        diff = Complex.multiply(diff, new Complex(1, 2, 0, 1));

        return diff;

    }

    /**
     * A zero base returns 0 for every exponent, including 0 and negative ones. Exponents −4, −3,
     * −2, −1, 0, 2, 3 and 4 must match exactly, denominators included, and use exact multiply and
     * divide, so (2/3)^−2 gives exactly 9/4. An exponent of 1 is not in that list and goes to the
     * general branches.
     */
    public static Complex power(Complex first, Complex second) {

        Complex result;
        double base, exponent, result1;


        if (first.isEqualTo(new Complex(0, 1, 0, 1))) {
            result = new Complex(0, 1, 0, 1);
        } else {

            if (second.isEqualTo(new Complex(-4, 1, 0, 1))) {
                result = Complex.divide(
                        new Complex(1, 1, 0, 1),
                        Complex.multiply(first,
                                Complex.multiply(first,
                                        Complex.multiply(first, first))));

            } else if (second.isEqualTo(new Complex(-3, 1, 0, 1))) {
                result = Complex.divide(
                        new Complex(1, 1, 0, 1),
                        Complex.multiply(first,
                                Complex.multiply(first, first)));

            } else if (second.isEqualTo(new Complex(-2, 1, 0, 1))) {
                result = Complex.divide(
                        new Complex(1, 1, 0, 1),
                        Complex.multiply(first, first));

            } else if (second.isEqualTo(new Complex(-1, 1, 0, 1))) {
                result = Complex.divide(
                        new Complex(1, 1, 0, 1),
                        first);

            } else if (second.isEqualTo(new Complex(0, 1, 0, 1))) {
                result = new Complex(1, 1, 0, 1);

            } else if (second.isEqualTo(new Complex(2, 1, 0, 1))) {

                result = Complex.multiply(first, first);

            } else if (second.isEqualTo(new Complex(3, 1, 0, 1))) {

                result = Complex.multiply(first,
                        Complex.multiply(first, first));

            } else if (second.isEqualTo(new Complex(4, 1, 0, 1))) {

                result = Complex.multiply(first,
                        Complex.multiply(first, Complex.multiply(first, first)));

            } else {

                // A real base with a real exponent uses Math.pow unless the base is flagged and
                // the exponent is not an integer. Math.pow returns NaN for (−8)^(1/3), which
                // checkOverflow then rejects.
                if (first.isReal() && second.isReal() && (!first.isFlagged() || second.isInteger())) {

                    base = first.getReal();
                    exponent = second.getReal();

                    result1 = Math.pow(base, exponent);

                    result = new Complex(result1, 1, 0, 1) ;

                    checkOverflow(result);

                }
                else {

                    if (!first.isReal() && second.isReal()) {

                        double modArg = first.toPolar().modulus;
                        double atanArg = first.toPolar().angle;
                        double z = second.getReal();
                        double d0 = Math.pow(modArg, z);
                        double d1 = z * atanArg;
                        double d2 = z * 2.0 * Math.PI;
                        double result_1 = d0 * Math.cos(d1);
                        double result_2 = d0 * Math.sin(d1);

                        result = new Complex(result_1, 1, result_2, 1) ;

                        checkOverflow(result);
                        zeroNegligibleParts(result);


                    } else {

                        // This branch is also reached for a flagged real base with a non-integer
                        // exponent. There (−8)^(1/3) has θ = π and gives 1 + 1.732i instead of
                        // NaN.
                        double z0 = first.toPolar().modulus;
                        double z1 = first.toPolar().angle;
                        double c = second.getReal();
                        double d = second.getImag();

                        double g0 = Math.log(z0);

                        // h1 and e1 are how far the angle and the log-modulus move for each extra
                        // turn of θ. They are computed but used only by nthRoot.
                        double h0 = c * g0 - z1 * d;
                        double h1 = 2 * c * Math.PI;
                        double g1 = d * g0 + c * z1;

                        double e1 = -2 * d * Math.PI;

                        double result_1 = Math.exp(h0) * Math.cos(g1);
                        double result_2 = Math.exp(h0) * Math.sin(g1);

                        result = new Complex(result_1, 1, result_2, 1);

                        checkOverflow(result);
                        zeroNegligibleParts(result);


                    }

                }

            }

        }

        return result;

    }

    /**
     * Computes (e^z + e^−z)·1/2, so cosh(0) = 1.
     */
    public static Complex cosh(Complex arg) {

        Complex exp1 = Complex.exponential(arg);
        Complex exp2 = Complex.exponential(Complex.negate(arg));
        Complex diff = Complex.add(exp1, exp2);
        diff = Complex.multiply(diff, new Complex(1, 2, 0, 1));

        return diff;

    }

    /**
     * Computes log_b z as ln z / ln b. The flags are cleared on copies, so the inner ln calls send
     * no series of their own. A zero arg throws. A base of 1 makes ln b equal 0, which leads
     * divide into its zero-divisor case.
     */
    public static Complex logBase(Complex arg, Complex base) {

        if (arg.isZero()) throw new RuntimeException("input error");

        Complex result, argCopy, baseCopy, lnBase, lnz;

        argCopy = new Complex(arg);
        argCopy.flagged = false;
        baseCopy = new Complex(base);
        baseCopy.flagged = false;

        lnz = ln(argCopy);
        lnBase = ln(baseCopy);


        // Only flagged inputs get overflow checking and negligible-part cleanup, and a series is
        // sent only when arg is also complex or not positive. Unflagged results are returned
        // straight from divide.
        if (arg.isFlagged() || base.isFlagged()) {

            Complex one = new Complex(1, 1, 0, 1);

            if (!arg.isReal() || !(arg.getReal() > 0)) {

                result = Complex.divide(lnz, lnBase);

                checkOverflow(result);
                zeroNegligibleParts(result);


                // Branch k is (ln z + 2πik) / ln b: the series steps ln z by whole turns and
                // scales by 1 / ln b.
                BranchSeries table = new BranchSeries(
                        lnz, 1.0, Complex.divide(one, lnBase));

                forwardToHost(new SingleSeriesResult(table));


            } else {


                result = Complex.divide(lnz, lnBase);

                checkOverflow(result);
                zeroNegligibleParts(result);



            }

        }
        else {

            result = Complex.divide(lnz, lnBase);

        }


        return result;

    }

    /**
     * Divides sinh by cosh. tanh(0) is 0/1 = 0, and large real arguments overflow in exponential
     * before the division.
     */
    public static Complex tanh(Complex arg) {

        Complex result;

        result = Complex.divide(sinh(arg), cosh(arg));


        return result;

    }

    /**
     * Real arguments use Math.sin and honour angleMode. Complex arguments are in radians via sin z
     * = −i·sinh(iz): sin(i) = −i·sinh(−1) ≈ 1.1752i.
     */
    public static Complex sin(Complex arg) {

        Complex result;
        double real;

        if (arg.isReal()) {
            real = arg.realNumerator / arg.realDenominator;


            if (angleMode == AngleUnit.DEGREES) real = Math.toRadians(real);

                result = new Complex(Math.sin(real), 1, 0, 1) ;

                zeroIfNegligible(result, arg);


        }
        else {

            Complex chopped = Complex.multiply(

                    sinh(multiply(new Complex(0,1, 1, 1), arg)),
                    new Complex(0, 1, -1, 1));

            result = chopped;
        }

        return result;

    }

    /**
     * Complex arguments use cos z = cosh(iz), so cos(i) = cosh(−1) ≈ 1.543.
     */
    public static Complex cos(Complex arg) {

        Complex result;

        double real;

        if (arg.isReal()) {

            real = arg.getReal();

            if (angleMode == AngleUnit.DEGREES) real = Math.toRadians(real);

                result = new Complex(Math.cos(real), 1, 0, 1) ;

                zeroIfNegligible(result, arg);


        } else {
            result = cosh(Complex.multiply(new Complex(0,1, 1,1), arg));

        }

        return result;

    }

    /**
     * Real arguments go through Math.tan, so tan(90°) gives a huge finite number rather than an
     * error, because toRadians(90) is not exactly π/2. Complex arguments divide sin by cos.
     */
    public static Complex tan(Complex arg) {

        Complex result;

        double real;

        if (arg.isReal()) {

            real = arg.getReal();

            if (angleMode == AngleUnit.DEGREES) real = Math.toRadians(real);

                result = new Complex(Math.tan(real), 1, 0, 1) ;

                zeroIfNegligible(result, arg);


        }
        else {
            result = Complex.divide(sin(arg), cos(arg));
        }

        return result;

    }

    // The left value times ten to the right value (the E key in expression mode).
    public static Complex scaleByPowerOfTen(Complex first, Complex second) {
        return Complex.multiply(first, pow10(second));
    }

    /**
     * Real exponents use Math.pow(10, x), so 10^−2 is the double 0.01 over 1, not an exact 1/100.
     * Complex exponents use 10^{a+bi} = 10^a·(cos(b·ln 10) + i sin(b·ln 10)).
     */
    public static Complex pow10(Complex arg) {

        Complex result;

        if (arg.isReal()) {

            result = new Complex(Math.pow(10.0, arg.getReal()), 1, 0, 1) ;

        }
        else {

            double lnBase = Math.log(10.0);

            double modValue = Math.exp(arg.getReal() * lnBase);

            double angle = arg.getImag() * lnBase;

            double realValue = modValue * Math.cos(angle);
            double imagValue = modValue * Math.sin(angle);


            result = new Complex(realValue, 1, imagValue, 1) ;

            zeroNegligibleParts(result);

        }

        // One check covers both branches, so 10^400 throws.
        checkOverflow(result);

        return result;

    }

    /**
     * Positive reals use Math.log of the value. Other inputs get the principal value ln|z| + iθ
     * with θ in (−π, π], so ln(−1) = 0 + πi. Zero throws before either path.
     */
    public static Complex ln(Complex arg) {

        Complex result;

        if (arg.isZero()) throw new RuntimeException("input error");

        if (arg.isReal() && arg.getReal() > 0) {

            result = new Complex(Math.log(arg.realNumerator / arg.realDenominator), 1, 0, 1);

            checkOverflow(result);

        }
        else {

            double modArg = arg.toPolar().modulus;
            double atanArg = arg.toPolar().angle;

            result = new Complex(Math.log(modArg), 1, atanArg, 1);

            Complex oneRotation, one = new Complex(1,1, 0, 1);

                oneRotation = one;


            checkOverflow(result);
            zeroNegligibleParts(result);

            if (arg.isFlagged()) {

                BranchSeries table = new BranchSeries(result, 1.0, oneRotation);

                forwardToHost(new SingleSeriesResult(table));
            }

        }

        return result;

    }

    /**
     * Real arguments use Math.asin. Outside [−1, 1] it returns NaN and checkOverflow throws before
     * anything is forwarded. The radian value is then always sent as an AngleResult, whatever
     * angleMode is. Complex arguments compute −i·ln(iz + sqrt(1 − z²)). The other family, from iz
     * − sqrt(1 − z²), only feeds the flagged MultivaluedResult.
     */
    public static Complex asin(Complex arg) {

        Complex result;

        if (arg.isReal() ) {

            double real = Math.asin(arg.realNumerator / arg.realDenominator);

            if (angleMode == AngleUnit.DEGREES) {

                double degrees = Math.toDegrees(real);
                result = new Complex(degrees, 1, 0, 1) ;

            }

            else {
                result = new Complex(real, 1, 0, 1) ;
            }

            checkOverflow(result);

            // Runs for every successful real call, so setPlatform must have been called unless a
            // context is set.
            forwardToHost(new AngleResult(new Complex(real, 1, 0, 1)));

        }
        else {

            Complex square = Complex.square(arg);
            Complex sub = Complex.subtract(new Complex(1, 1, 0, 1), square);
            Complex sq = Complex.squareRoot(sub);
            Complex iz = Complex.multiply(
                    new Complex(0, 1, 1, 1), arg);
            Complex lnItem1 = Complex.add(iz, sq);

            lnItem1 = Complex.ln(lnItem1);

            Complex lnItem2 = Complex.subtract(iz, sq);
            lnItem2 = Complex.ln(lnItem2);

            Complex negativeI = new Complex(0, 1, -1, 1);

            if (arg.isFlagged()) {

                BranchSeries table1 = new BranchSeries(lnItem1, 1.0, negativeI);
                BranchSeries table2 = new BranchSeries(lnItem2, 1.0, negativeI);
                forwardToHost(new MultivaluedResult(table1, table2));
            }

            result = Complex.multiply(negativeI, lnItem1);


        }

        return result;

    }

    /**
     * Real arguments mirror asin, using Math.acos. Complex arguments compute −i·ln(z + sqrt(z² −
     * 1)), and beta from z − sqrt(z² − 1) is used only for the flagged two-series result.
     */
    public static Complex acos(Complex arg) {

        Complex result;

        if (arg.isReal()) {

            double real = Math.acos(arg.realNumerator / arg.realDenominator);


            if (angleMode == AngleUnit.DEGREES) {
                double degrees = Math.toDegrees(real);
                result = new Complex(degrees, 1, 0, 1) ;
            }
            else {
                result = new Complex(real, 1, 0, 1) ;
            }

            checkOverflow(result);

            forwardToHost(new AngleResult(new Complex(real, 1, 0, 1)));


        }
        else {

            Complex square = Complex.multiply(arg, arg);

            Complex sub = new Complex(1, 1, 0, 1);
            Complex sq = Complex.squareRoot(
                    Complex.subtract(square, sub));


            Complex alpha = Complex.add(arg, sq);
            alpha = Complex.ln(alpha);


            Complex beta = Complex.subtract(arg, sq);
            beta = Complex.ln(beta);

            Complex negativeI = new Complex(0, 1, -1, 1);


            if (arg.isFlagged()) {

                BranchSeries table1 = new BranchSeries(alpha, 1.0, negativeI);
                BranchSeries table2 = new BranchSeries(beta, 1.0, negativeI);
                forwardToHost(new MultivaluedResult(table1, table2));

            }

            result = Complex.multiply(
                    negativeI,
                    alpha);

        }

        return result;

    }

    /**
     * Real arguments mirror asin, using Math.atan. Complex arguments compute atan z = (i/2)·ln((1
     * − iz)/(1 + iz)). half is the exact 0 + 1/2 i, so the final multiply keeps that factor exact.
     */
    public static Complex atan(Complex arg) {

        Complex result;

        if (arg.isReal() ) {

            double real = Math.atan(arg.realNumerator / arg.realDenominator);


            if (angleMode == AngleUnit.DEGREES) {
                double degrees = Math.toDegrees(real);
                result = new Complex(degrees, 1, 0, 1) ;
            }
            else {
                result = new Complex(real, 1, 0, 1) ;
            }

            checkOverflow(result);

            forwardToHost(new AngleResult(new Complex(real, 1, 0, 1)));

        }
        else {

            Complex iz = Complex.multiply(new Complex(0, 1, 1, 1), arg);
            Complex numerator = subtract(new Complex(1, 1, 0, 1), iz);
            Complex denominator = add(new Complex(1, 1, 0, 1), iz);

            Complex fraction = Complex.divide(numerator, denominator);

            Complex half = new Complex(0, 1, 1, 2);
            Complex gamma = Complex.ln(fraction);


            if (arg.isFlagged()) {

                BranchSeries table2 = new BranchSeries(gamma, 1.0, half);
                forwardToHost(new SingleSeriesResult(table2));
            }

            result = Complex.multiply(half, gamma);

        }

        return result;

    }

    /**
     * Computes ln(z + sqrt(z² + 1)) for real and complex arguments alike, so angleMode does not
     * apply. asinh(0) = ln(1) = 0. idMinusI holds 1, and beta's logarithm is taken only when a
     * flagged series needs it.
     */
    public static Complex asinh(Complex arg) {

        Complex result;

        Complex squared = multiply(arg, arg);


            Complex sub = new Complex(1, 1, 0, 1);
            Complex add = Complex.add(sub, squared);
            Complex sq = Complex.squareRoot(add);


            Complex alpha = Complex.add(arg, sq);
            alpha = Complex.ln(alpha);


            Complex beta = Complex.subtract(arg, sq);

            Complex idMinusI = new Complex(1, 1, 0, 1);

            if (arg.isFlagged()) {
                beta = Complex.ln(beta);

                BranchSeries table1 = new BranchSeries(alpha, 1.0, idMinusI);
                BranchSeries table2 = new BranchSeries(beta, 1.0, idMinusI);
                forwardToHost(new MultivaluedResult(table1, table2));
            }

            result = Complex.multiply(
                    idMinusI,
                    alpha);


        return result;

    }

    /**
     * Computes ln(z + sqrt(z² − 1)) on one path for all inputs. acosh(1) = ln(1) = 0. For real z
     * below 1, squareRoot takes its complex branch, so acosh(0) = ln(i) = πi/2.
     */
    public static Complex acosh(Complex arg) {

        Complex result;


            Complex square = Complex.multiply(arg, arg);

            Complex sub = new Complex(1, 1, 0, 1);
            Complex sq = Complex.squareRoot(
                    Complex.subtract(square, sub));


            Complex alpha = Complex.add(arg, sq);
            alpha = Complex.ln(alpha);


            Complex beta = Complex.subtract(arg, sq);

            Complex idMinusI = new Complex(1, 1, 0, 1);

            if (arg.isFlagged()) {
                beta = Complex.ln(beta);

                BranchSeries table1 = new BranchSeries(alpha, 1.0, idMinusI);
                BranchSeries table2 = new BranchSeries(beta, 1.0, idMinusI);
                forwardToHost(new MultivaluedResult(table1, table2));

            }

            result = Complex.multiply(
                    idMinusI,
                    alpha);



        return result;

    }

    /**
     * Computes ½·ln((1 + z)/(1 − z)) with an exact ½, so atanh(0) = ½·ln 1 = 0. z = 1 reaches
     * divide's zero-divisor case, and z = −1 makes ln(0) throw.
     */
    public static Complex atanh(Complex arg) {

        Complex result;

        Complex one = new Complex(1, 1, 0, 1);

        Complex numerator = add(one, arg);
        Complex denominator = subtract(one, arg);

        Complex fraction = Complex.divide(numerator, denominator);

        Complex half = new Complex(1, 2, 0, 1);
        Complex gamma = Complex.ln(fraction);


        if (arg.isFlagged()) {

            BranchSeries table2 = new BranchSeries(gamma, 1.0, half);
            forwardToHost(new SingleSeriesResult(table2));
        }

        result = Complex.multiply(half, gamma);


        return result;

    }

    /**
     * Positive reals use Math.log10, which is exact for powers of ten, so log10(1000) is 3/1.
     * Other inputs divide ln|z| and θ by ln 10, so log10(−10) = 1 + 1.364i.
     */
    public static Complex log10(Complex arg) {

        Complex result;

        if (arg.isZero()) throw new RuntimeException("input error");

        if (arg.isReal() && arg.getReal() > 0) {

            result = new Complex(Math.log10(arg.realNumerator / arg.realDenominator), 1, 0, 1);

            checkOverflow(result);

                        }
        else {

            double modArg = arg.toPolar().modulus;
            double atanArg = arg.toPolar().angle;

            // 2.302585092994046 is ln(10)
            result = new Complex(
                    Math.log(modArg) / 2.302585092994046,
                    1, atanArg / 2.302585092994046,
                    1);

            Complex oneRotation, one = new Complex(1,1, 0, 1);

                oneRotation = one;


            checkOverflow(result);
            zeroNegligibleParts(result);

            if (arg.isFlagged()) {

                BranchSeries table = new BranchSeries(
                        result,
                        2.302585092994046, oneRotation);
                forwardToHost(new SingleSeriesResult(table));
            }

        }

        return result;


    }

    /**
     * Computes 1 / this through divide, so 2/3 gives exactly 3/2. The result is unflagged.
     */
    public Complex reciprocal() {

        return Complex.divide(new Complex(1, 1, 0, 1), this);
    }

    /**
     * Multiplies by the double 0.01, so exactness is lost: 50 gives 0.5 over 1.
     */
    public Complex percent() {

        return Complex.multiply(this, new Complex(0.01, 1, 0, 1));
    }

    /**
     * Tests numerators only, so a zero over any denominator counts as zero.
     */
    public boolean isZero() {

        boolean result = (realNumerator == 0) && (imagNumerator == 0);
        return result;
    }
    /**
     * Compares the stored fields, not values, so 1/2 and 0.5/1 differ. Fractions built by the
     * four-argument constructor are reduced first, so 2/4 and 1/2 made that way match.
     */
    public boolean isEqualTo(Complex other) {

        boolean result =
                (other.realNumerator == realNumerator) &&
                (other.imagNumerator == imagNumerator) &&
                (other.realDenominator == realDenominator) &&
                (other.imagDenominator == imagDenominator);

        return result;
    }

    public void setFlagged() {

        flagged = true;
    }

    public boolean isFlagged() {

        return flagged;
    }

    public double getReal() {

        return realNumerator / realDenominator;
    }

    public Complex realPart() {

        return new Complex(realNumerator, realDenominator, 0, 1);
    }

    public double getImag() {

        return imagNumerator / imagDenominator;
    }

    public Complex imagPart() {

        return new Complex(imagNumerator, imagDenominator, 0, 1);
    }

    /**
     * Only the imaginary numerator decides, and −0.0 counts as real.
     */
    boolean isReal() {

        boolean result = (Math.abs(imagNumerator) == 0);

        return result;

    }

    public long getImagDenominator() {
        return imagDenominator;
    }

    public long getRealDenominator() {
        return realDenominator;
    }

    public double getRealNumerator() {
        return realNumerator;
    }

    public double getImagNumerator() {
        return imagNumerator;
    }

    Complex realComponent() {

        return new Complex(realNumerator, realDenominator, 0, 1);
    }

    Complex imagComponent() {

        return new Complex(imagNumerator, imagDenominator, 0, 1);
    }

    /**
     * Same tests as checkOverflow, but for each denominator and with messages naming the failing
     * part.
     */
    public void validate() {

        if (Double.isInfinite(realNumerator) || Double.isNaN(realNumerator)) {
            throw new RuntimeException("Bad number in real part.");
        }
        if (Double.isInfinite(imagNumerator) || Double.isNaN(imagNumerator)) {
            throw new RuntimeException("Bad number in imag part.");
        }
        if (realDenominator == 0) {
            throw new RuntimeException("Bad number in real part.");
        }
        if (imagDenominator == 0) {
            throw new RuntimeException("Bad number in imag part.");
        }

    }

    /**
     * Mutates and returns this, keeping the denominators and the flag.
     */
    public Complex negateInPlace() {

        realNumerator = -1.0 * realNumerator;
        imagNumerator = -1.0 * imagNumerator;
        return this;
    }

    /**
     * True when a whole-number part has a magnitude above its denominator, as in 5/3 or 7/1.
     * Non-whole numerators never count.
     */
    public boolean exceedsDenominator() {

        return
                (!isNotExactLong(realNumerator) && (long) Math.abs(realNumerator) > Math.abs(realDenominator)) ||
                (!isNotExactLong(imagNumerator) && (long) Math.abs(imagNumerator) > Math.abs(imagDenominator));
    }

    /**
     * Throws on every call, so string conversion of a Complex, including implicit concatenation,
     * fails.
     */
    @Override
    public String toString() {

        throw new RuntimeException("don't use htis");


    }

    /**
     * Returns true when at least one numerator is a whole number within long range.
     */
    public boolean isNotExact() {

        return !isNotExactLong(realNumerator) || !isNotExactLong(imagNumerator);

    }

    /**
     * Both parts must be whole numbers over 1, so 3 + 2i counts. 4/2 built with the four-argument
     * constructor is reduced to 2/1 and counts too.
     */
    public boolean isInteger() {

        return !isNotExactLong(realNumerator)
                && realDenominator == 1 &&
                !isNotExactLong(imagNumerator)
                && imagDenominator == 1;
    }

    /**
     * True when either denominator is not 1, as in 3/2 or 1 + i/2.
     */
    public boolean isFractional() {

        return realDenominator != 1 || imagDenominator != 1;
    }

    /**
     * Accepts only non-negative real integers. The product is built in doubles, so 171! is
     * infinite and checkOverflow throws.
     */
    public Complex factorial() {

        double result = 0;

        if (!isInteger() || !isReal() || getRealNumerator() < 0) {
            throw new RuntimeException("input error");
        }


        result = Math.max(getReal(), 1.0);

        // Multiplies n by n−1 down to 2. For example, 5 gives 5·4·3·2 = 120, 1 and 2 return
        // themselves, and 0 gives 1.
        for (long i = (long) (result - 1.0); i > 1; --i) {
            result *= i;
        }


        Complex value = new Complex(result, 1, 0, 1);

        checkOverflow(value);


        return value;

    }

    /**
     * Uses the same input rules and overflow handling as factorial.
     */
    public Complex doubleFactorial() {

        double result = 0;

        if (!isInteger() || !isReal() || getRealNumerator() < 0) {
            throw new RuntimeException("input error");
        }


        result = Math.max(getReal(), 1.0);

        // Steps down by 2. For example, 7 gives 7·5·3 = 105, and 0 gives 1.
        for (long i = (long) (result - 2.0); i > 1; i -= 2) {
            result *= i;
        }

        Complex value = new Complex(result, 1, 0, 1);

        checkOverflow(value);

        return value;

    }

    /**
     * The modulus is √(a² + b²) and the angle is atan2(b, a) in radians in (−π, π]. Zero gives
     * modulus 0 and angle 0, which is why ln, log10 and the roots check isZero before calling it.
     */
    public PolarForm toPolar() {

        double real = realNumerator / realDenominator;
        double imag = imagNumerator / imagDenominator;

        double modulus = Math.sqrt(real * real + imag * imag);
        double angle = Math.atan2(imag, real);

        return new PolarForm(this, modulus, angle);
    }
}
