/*
 * Reads six real inputs, the box edges a, b and c and the wall thicknesses wa, wb and wc, and
 * builds a ShellCuboidResult from them. getInputCount, the page indices 0 to 5 read in
 * createResult and the six labels in bindLineArray have to agree in count and order. The
 * calculator is cast to ScientificCalculator to reach its activity.
 */
package com.zallario.calculator;

public class ShellCuboidFunction implements MultifunctionItem {
    @Override
    public int getInputCount() {
        return 6;
    }

    @Override
    public ButtonGridAdapter createResult(CalcController operations) {
        Complex value1 = operations.getPageValue(0);

        // Checking is interleaved with reading, so the first non-real value stops the method with
        // an exception.
        if (!value1.isReal()) throw new RuntimeException("can't deal with complex input on multifunctions.");

        Complex value2 = operations.getPageValue(1);

        if (!value2.isReal()) throw new RuntimeException("can't deal with complex input on multifunctions.");

        Complex value3 = operations.getPageValue(2);

        if (!value3.isReal()) throw new RuntimeException("can't deal with complex input on multifunctions.");

        Complex value4 = operations.getPageValue(3);

        if (!value4.isReal()) throw new RuntimeException("can't deal with complex input on multifunctions.");

        Complex value5 = operations.getPageValue(4);

        if (!value5.isReal()) throw new RuntimeException("can't deal with complex input on multifunctions.");

        Complex value6 = operations.getPageValue(5);

        if (!value6.isReal()) throw new RuntimeException("can't deal with complex input on multifunctions.");

        ShellCuboidResult result;

        try {
            CalculatorActivity host = (CalculatorActivity) ((ScientificCalculator) operations).getActivity();
            result = new ShellCuboidResult(host, value1.getReal(), value2.getReal(), value3.getReal(), value4.getReal(), value5.getReal(), value6.getReal());
        } catch(Exception ignored) {
            result = null;
        }

        return result;
    }

    @Override
    public void bindLineArray(LineArray lineArray) {
        lineArray.setRightLabel(0, "a");
        lineArray.setRightLabel(1, "b");
        lineArray.setRightLabel(2, "c");
        lineArray.setRightLabel(3, "wa");
        lineArray.setRightLabel(4, "wb");
        lineArray.setRightLabel(5, "wc");
    }

    @Override
    public int getImageId() {
        return R.drawable.box3;
    }
}
