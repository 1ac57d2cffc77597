/*
 * Multifunction entry for a sphere measured from outside. It reads r from page 0 and w from page
 * 1, throws if either value is not real, and builds a SphericalShellWidthResult from both real
 * parts.
 */
package com.zallario.calculator;

public class SphericalShellWidthFunction implements MultifunctionItem {
    @Override
    public int getInputCount() {
        return 2;
    }

    @Override
    public ButtonGridAdapter createResult(CalcController calcController) {
        Complex r = calcController.getPageValue(0);
        if(!r.isReal()){
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        }
        Complex w = calcController.getPageValue(1);
        if(!w.isReal()){
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        }
        // Unlike the cavity entry, here r is the outer radius and w is measured inward from it.
        return new SphericalShellWidthResult(r.getReal(), w.getReal());
    }

    @Override
    public void bindLineArray(LineArray lineArray) {
        lineArray.setRightLabel(0, "r");
        lineArray.setRightLabel(1, "w");
    }

    @Override
    public int getImageId() {
        return R.drawable.sphere_radii_width2;
    }
}
