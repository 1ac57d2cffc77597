/*
 * Multifunction entry for a triangle given two sides and the included angle. It asks for three
 * inputs, labels them r1, r2 and θ, and builds a SasTriangleResult from the three page values.
 */
package com.zallario.calculator;

public class SasTriangleOperation implements MultifunctionItem {

    @Override
    public int getInputCount() {
        return 3;
    }

    @Override
    public ButtonGridAdapter createResult(CalcController controller){

        // Pages 0, 1 and 2 are read in order as r1, r2 and θ, matching the labels set in
        // bindLineArray. Each value must be real, or a RuntimeException is thrown before any
        // result is built.
        Complex operand = controller.getPageValue(0);

        if(!operand.isReal()){
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        }

        double r1 = operand.getReal();

        operand = controller.getPageValue(1);

        if(!operand.isReal()){
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        }

        double r2 = operand.getReal();

        operand = controller.getPageValue(2);

        if(!operand.isReal()){
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        }

        double theta = operand.getReal();

        ButtonGridAdapter result = null;
        // The controller is cast to ScientificCalculator to reach its activity. Any exception from
        // that cast or from the constructor is swallowed, and the method then returns null.
        try {
            CalculatorActivity host = (CalculatorActivity) ((ScientificCalculator) controller).getActivity();
            result = new SasTriangleResult(host, r1, r2, theta);
        } catch (Exception e){

        }

        return result;
    }

    @Override
    public void bindLineArray(LineArray lines) {

        lines.setRightLabel(0, "r1");
        lines.setRightLabel(1, "r2");
        lines.setRightLabel(2, "\u03B8");
    }

    @Override
    public int getImageId() {
        return R.drawable.triangle1;
    }

}
