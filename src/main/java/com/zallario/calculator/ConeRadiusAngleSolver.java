/*
 * Reads r and θ from input pages 0 and 1 and rejects a non-real value on either with a
 * RuntimeException. It passes the real parts to ConeRadiusAngleResult. The input line labels and
 * the cone3 image match what that result shows.
 */
package com.zallario.calculator;

public class ConeRadiusAngleSolver implements MultifunctionItem {
    @Override
    public int getInputCount() {
        return 2;
    }

    @Override
    public ButtonGridAdapter createResult(CalcController controller) {
        Complex r = controller.getPageValue(0);
        if (!r.isReal()) {
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        }
        Complex theta = controller.getPageValue(1);
        if (!theta.isReal()) {
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        }
        return new ConeRadiusAngleResult(r.getReal(),theta.getReal());
    }

    @Override
    public void bindLineArray(LineArray lineArray) {
        lineArray.setRightLabel(0,"r");
        lineArray.setRightLabel(1,"\u03B8");
    }

    @Override
    public int getImageId() {
        return R.drawable.cone3;
    }

}
