/*
 * Multifunction entry for a cylinder with a cavity whose side wall and end walls share one
 * thickness. It reads three page values r, w and L and throws a RuntimeException on the first
 * non-real one. It then builds a CylinderCavityRWResult from the real parts. bindLineArray labels
 * input slots 0 to 2 in that order.
 */
package com.zallario.calculator;

public class CylinderCavityRWFunction implements MultifunctionItem {
    @Override
    public int getInputCount() {
        return 3;
    }

    @Override
    public ButtonGridAdapter createResult(CalcController controller) {
        Complex rComplex = controller.getPageValue(0);
        if (!rComplex.isReal())
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        Complex wComplex = controller.getPageValue(1);
        if (!wComplex.isReal())
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        Complex LComplex = controller.getPageValue(2);
        if (!LComplex.isReal())
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        // Argument order r, w, L matches the constructor and the labels.
        return new CylinderCavityRWResult(rComplex.getReal(),
                wComplex.getReal(), LComplex.getReal());
    }

    @Override
    public void bindLineArray(LineArray lineArray) {
        lineArray.setRightLabel(0, "r");
        lineArray.setRightLabel(1, "w");
        lineArray.setRightLabel(2, "L");
    }

    @Override
    public int getImageId() {
        // Returns the drawable id that CylinderPicker pairs with this item.
        return R.drawable.hollow_cylinder;
    }
}
