/*
 * Reads five real inputs, the box edges a, b and c and the wall thicknesses wa and wc, and builds
 * a HollowCuboidResult from them. The count returned by getInputCount, the page indices 0 to 4
 * read in createResult and the five labels have to stay in step. The calculator is cast to
 * ScientificCalculator to reach its CalculatorActivity.
 */
package com.zallario.calculator;

public class HollowCuboidFunction implements MultifunctionItem {
    @Override
    public int getInputCount() {
        return 5;
    }

    @Override
    public ButtonGridAdapter createResult(CalcController operations) {
        Complex value1 = operations.getPageValue(0);

        // Inputs are checked one at a time, so the first non-real value throws and the rest are
        // not read.
        if (!value1.isReal()) throw new RuntimeException("can't deal with complex input on multifunctions.");

        Complex value2 = operations.getPageValue(1);

        if (!value2.isReal()) throw new RuntimeException("can't deal with complex input on multifunctions.");

        Complex value3 = operations.getPageValue(2);

        if (!value3.isReal()) throw new RuntimeException("can't deal with complex input on multifunctions.");

        Complex value4 = operations.getPageValue(3);

        if (!value4.isReal()) throw new RuntimeException("can't deal with complex input on multifunctions.");

        Complex value5 = operations.getPageValue(4);

        if (!value5.isReal()) throw new RuntimeException("can't deal with complex input on multifunctions.");

        HollowCuboidResult result;

        try {
            CalculatorActivity host = (CalculatorActivity) ((ScientificCalculator) operations).getActivity();
            result = new HollowCuboidResult(host, value1.getReal(), value2.getReal(), value3.getReal(), value4.getReal(), value5.getReal());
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
        lineArray.setRightLabel(4, "wc");
    }

    @Override
    public int getImageId() {
        return R.drawable.box2;
    }
}
