/*
 * Multifunction entry for a cylinder with a cavity whose side wall w1 and end wall w2 differ. It
 * reads four page values r, w1, w2 and L and throws a RuntimeException on the first non-real one.
 * It then passes the real parts to CylinderCavityW1W2Result. bindLineArray labels slots 0 to 3 in
 * that same order.
 */
package com.zallario.calculator;

public class CylinderCavityW1W2Function implements MultifunctionItem {
    @Override
    public int getInputCount() {
        return 4;
    }

    @Override
    public ButtonGridAdapter createResult(CalcController controller) {
        // Inputs are read and checked one by one, so a complex value in an earlier slot stops
        // before later slots are read.
        Complex rComplex = controller.getPageValue(0);
        if (!rComplex.isReal())
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        Complex w1Complex = controller.getPageValue(1);
        if (!w1Complex.isReal())
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        Complex w2Complex = controller.getPageValue(2);
        if (!w2Complex.isReal())
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        Complex LComplex = controller.getPageValue(3);
        if (!LComplex.isReal())
            throw new RuntimeException("can't deal with complex input on multifunctions.");
        // Argument order r, w1, w2, L matches the constructor.
        return new CylinderCavityW1W2Result(rComplex.getReal(),
                w1Complex.getReal(),
                w2Complex.getReal(),
                LComplex.getReal());
    }

    @Override
    public void bindLineArray(LineArray lineArray) {
        lineArray.setRightLabel(0, "r");
        lineArray.setRightLabel(1, "w1");
        lineArray.setRightLabel(2, "w2");
        lineArray.setRightLabel(3, "L");

    }

    @Override
    public int getImageId() {
        // Returns the drawable id that CylinderPicker pairs with this item.
        return R.drawable.hollow_cylinder2;
    }
}
