/*
 * Multifunction entry for a solid sphere. It takes one input, the radius r from page 0, throws a
 * RuntimeException if the value is not real, and builds a SolidSphereResult from its real part.
 */
package com.zallario.calculator;

public class SphereRadiusFunction implements MultifunctionItem {
    @Override
    public int getInputCount() {
        return 1;
    }

    @Override
    public ButtonGridAdapter createResult(CalcController calcController) {
        Complex r = calcController.getPageValue(0);
        if(!r.isReal()){
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        }
        return new SolidSphereResult(r.getReal());
    }

    @Override
    public void bindLineArray(LineArray lineArray) {
        lineArray.setRightLabel(0, "r");
    }

    @Override
    public int getImageId() {
        return R.drawable.sphere_radii;
    }
}
