/*
 * Multifunction entry for a closed cylinder with an inner cavity, given by r1, r2, w and L. It
 * reads four page values from the controller, rejects any complex one and builds a
 * CylinderCavityR1R2Result from their real parts. bindLineArray labels the same input slots 0 to 3
 * in the same order.
 */
package com.zallario.calculator;

public class CylinderCavityR1R2Function implements MultifunctionItem {
    @Override
    public int getInputCount() {
        return 4;
    }

    @Override
    public ButtonGridAdapter createResult(CalcController controller) {
        // Each input is checked before the next is read, so the first non-real value raises a
        // RuntimeException and no result is built.
        Complex r1Complex = controller.getPageValue(0);
        if (!r1Complex.isReal())
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        Complex r2Complex = controller.getPageValue(1);
        if (!r2Complex.isReal())
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        Complex wComplex = controller.getPageValue(2);
        if (!wComplex.isReal())
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        Complex LComplex = controller.getPageValue(3);
        if (!LComplex.isReal())
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        // Argument order r1, r2, w, L matches the constructor and the slot labels.
        return new CylinderCavityR1R2Result(r1Complex.getReal(),
                r2Complex.getReal(),
                wComplex.getReal(),
                LComplex.getReal());
    }

    @Override
    public void bindLineArray(LineArray lineArray) {
        lineArray.setRightLabel(0, "r1");
        lineArray.setRightLabel(1, "r2");
        lineArray.setRightLabel(2, "w");
        lineArray.setRightLabel(3, "L");

    }

    @Override
    public int getImageId() {
        // Returns the drawable id that CylinderPicker pairs with this item.
        return R.drawable.hollow_cylinder3;
    }
}
