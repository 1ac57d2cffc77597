/*
 * Reads r and L from input pages 0 and 1 and rejects a non-real value on either with a
 * RuntimeException. It passes the real parts to ConeRadiusHeightResult. The input line labels and
 * the cone1 image match what that result shows.
 */
package com.zallario.calculator;

public class ConeRadiusHeightSolver implements MultifunctionItem {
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
        Complex l = controller.getPageValue(1);
        if (!l.isReal()) {
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        }
        return new ConeRadiusHeightResult(r.getReal(),l.getReal());
    }

    @Override
    public void bindLineArray(LineArray lineArray) {
        lineArray.setRightLabel(0,"r");
        lineArray.setRightLabel(1,"L");
    }

    @Override
    public int getImageId() {
        return R.drawable.cone1;
    }

}
