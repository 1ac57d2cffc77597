/*
 * Multifunction entry for a triangle given three sides a, b and c. It reads three real page values
 * and builds an SssTriangleResult from them.
 */
package com.zallario.calculator;

public class SssTriangleOperation implements MultifunctionItem {

    @Override
    public int getInputCount() {
        return 3;
    }

    @Override
    public ButtonGridAdapter createResult(CalcController controller){

        // Pages 0, 1 and 2 become a, b and c in that order. A non-real value on any page throws
        // before a result is built.
        Complex operand = controller.getPageValue(0);

        if(!operand.isReal()){
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        }

        double a = operand.getReal();

        operand = controller.getPageValue(1);

        if(!operand.isReal()){
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        }

        double b = operand.getReal();


        operand = controller.getPageValue(2);

        if(!operand.isReal()){
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        }

        double c = operand.getReal();

        ButtonGridAdapter result = null;
        // SssTriangleResult shows a message and then throws a RuntimeException for side lengths
        // that cannot form a triangle. The catch absorbs that exception, as well as a failing
        // cast, and the method returns null.
        try {
            CalculatorActivity host = (CalculatorActivity) ((ScientificCalculator) controller).getActivity();
            result = new SssTriangleResult(host, a, b, c);
        } catch (Exception e){

        }

        return result;
    }

    @Override
    public void bindLineArray(LineArray lines) {

        lines.setRightLabel(0, "a");
        lines.setRightLabel(1, "b");
        lines.setRightLabel(2, "c");
    }

    @Override
    public int getImageId() {
        return R.drawable.triangle2;
    }

}
