/*
 * Describes the triclinic cell entry of the multifunction menu, with six inputs labelled a, b, c,
 * α, β and γ. createResult reads the six page values in order, throws on any value with an
 * imaginary part, converts the three angles from degrees to radians, and hands all six to
 * TriclinicResult.
 */
package com.zallario.calculator;

public class TriclinicMultifunction implements MultifunctionItem {

    public int getInputCount()
    {
        // getInputCount returns this fixed 6 rather than a resource id.
        return 6;
    }

    public void bindLineArray(LineArray info)
    {
        // Slots 0 to 2 hold the edge lengths and slots 3 to 5 hold the angles, matching the page
        // indices read in createResult.
        info.setRightLabel(0, "a");
        info.setRightLabel(1, "b");
        info.setRightLabel(2, "c");
        info.setRightLabel(3, "\u03B1");
        info.setRightLabel(4, "\u03B2");
        info.setRightLabel(5, "\u03B3");
    }

    public int getImageId()
    {
        // getImageId returns the drawable id.
        return R.drawable.parallelepiped;
    }

    public ButtonGridAdapter createResult(CalcController caller)
    {
        // Get a complex value from the caller, but fail if it's not real.
        Complex complexOp = caller.getPageValue(0);
        // A non-real input stops the whole result by throwing before any later page is read.
        if (!complexOp.isReal()) {
            throw new RuntimeException(
                    "can't deal with complex input on multifunctions.");
        }

        double la = complexOp.getReal();

        complexOp = caller.getPageValue(1);
        if (!complexOp.isReal()) {
            throw new RuntimeException(
                  "can't deal with complex input on multifunctions.");
        }

        double lb = complexOp.getReal();

        complexOp = caller.getPageValue(2);
        if (!complexOp.isReal()) {
            throw new RuntimeException(
                    "can't deal with complex input on multifunctions.");
        }

        double lc = complexOp.getReal();

        complexOp = caller.getPageValue(3);
        if (!complexOp.isReal()) {
            throw new RuntimeException(
                    "can't deal with complex input on multifunctions.");
        }

        double alpha = complexOp.getReal();

        complexOp = caller.getPageValue(4);
        if (!complexOp.isReal()) {
            throw new RuntimeException(
                    "can't deal with complex input on multifunctions.");
        }

        double beta = complexOp.getReal();

        complexOp = caller.getPageValue(5);
        if (!complexOp.isReal()) {
            throw new RuntimeException(
                    "can't deal with complex input on multifunctions.");
        }

        double gamma = complexOp.getReal();

        // Build the TriclinicResult; angles come in as degrees.  Any
        // failure yields null.
        TriclinicResult retval = null;
        try {
            // The caller is cast to ScientificCalculator to reach its Activity; a caller of
            // another type throws here and is caught below.
            ScientificCalculator calcView = (ScientificCalculator) caller;
            CalculatorActivity host = (CalculatorActivity) calcView.getActivity();
            // TriclinicCalculator shows a message and throws when beta lies outside the range that
            // alpha and gamma allow, so retval stays null.
            retval = new TriclinicResult(host, la, lb, lc,
                    Math.toRadians(alpha), Math.toRadians(beta),
                    Math.toRadians(gamma));
        }
        catch (Exception ex) {
        }

        // Null comes back whenever construction failed, so callers must handle a missing result.
        return retval;
    }
}
