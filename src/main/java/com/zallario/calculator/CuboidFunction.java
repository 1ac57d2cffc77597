/*
 * Reads three real inputs as the edges a, b and c of a box and builds a CuboidResult from them.
 * The input count, the three labels and the image all describe the same three-value form. The
 * calculator passed in is expected to be a ScientificCalculator whose activity is a
 * CalculatorActivity.
 */
package com.zallario.calculator;

public class CuboidFunction implements MultifunctionItem {
    @Override
    public int getInputCount() {
        return 3;
    }

    @Override
    public ButtonGridAdapter createResult(CalcController operations) {
        Complex value1 = operations.getPageValue(0);

        // Each input is checked before the next one is read, so a complex first value throws
        // before later pages are touched.
        if (!value1.isReal()) throw new RuntimeException("can't deal with complex input on multifunctions.");

        Complex value2 = operations.getPageValue(1);

        if (!value2.isReal()) throw new RuntimeException("can't deal with complex input on multifunctions.");

        Complex value3 = operations.getPageValue(2);

        if (!value3.isReal()) throw new RuntimeException("can't deal with complex input on multifunctions.");

        CuboidResult result;

        try {
            CalculatorActivity host = (CalculatorActivity) ((ScientificCalculator) operations).getActivity();
            result = new CuboidResult(host, value1.getReal(), value2.getReal(), value3.getReal());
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
    }

    @Override
    public int getImageId() {
        return R.drawable.box1;
    }
}
