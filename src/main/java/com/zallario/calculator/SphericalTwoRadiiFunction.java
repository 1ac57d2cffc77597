/*
 * Multifunction entry for a sphere given two radii. It reads r1 from page 0 and r2 from page 1,
 * labelled to match, and throws a RuntimeException if either value is not real. It then passes
 * both real parts, in page order, to SphericalTwoRadiiResult.
 */
package com.zallario.calculator;

public class SphericalTwoRadiiFunction implements MultifunctionItem {
    @Override
    public int getInputCount() {
        return 2;
    }

    @Override
    public ButtonGridAdapter createResult(CalcController calcController) {
        Complex r1 = calcController.getPageValue(0);
        if(!r1.isReal()){
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        }
        Complex r2 = calcController.getPageValue(1);
        if(!r2.isReal()){
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        }
        return new SphericalTwoRadiiResult(r1.getReal(), r2.getReal());
    }

    @Override
    public void bindLineArray(LineArray lineArray) {
        lineArray.setRightLabel(0, "r1");
        lineArray.setRightLabel(1, "r2");
    }

    @Override
    public int getImageId() {
        return R.drawable.sphere_two_radii;
    }
}
