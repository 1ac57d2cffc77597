/*
 * Builds a solid-cylinder result from two real page values and supplies the matching input labels
 * and picture; the two inputs counted here are read in the order labelled in bindLineArray.
 */
package com.zallario.calculator;

/**
 * CylinderFunction creates the result for the Solid Cylinder MultiFunction
 */
public class CylinderFunction implements MultifunctionItem
{

	@Override
	public int getInputCount() {
		return 2;
	}

	@Override
	public ButtonGridAdapter createResult(CalcController controller) {
		Complex r = controller.getPageValue(0);
		// A non-real input aborts with a RuntimeException before any result object is created.
		if( !r.isReal() ) throw new RuntimeException("can't deal with complex input on multifunctions.");
		Complex height = controller.getPageValue(1);
		if( !height.isReal() ) throw new RuntimeException("can't deal with complex input on multifunctions.");
		return new CylinderResult(r.getReal(),height.getReal());

	}

	@Override
	public void bindLineArray(LineArray lineArray) {
		lineArray.setRightLabel(0, "r");
		lineArray.setRightLabel(1, "L");
	}

	@Override
	public int getImageId() {
		return R.drawable.solid_cylinder;
	}

}
