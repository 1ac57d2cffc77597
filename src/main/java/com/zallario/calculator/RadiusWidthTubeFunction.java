/*
 * Gathers three real inputs for a tube given by inner radius, wall width and length, and builds a
 * RadiusWidthTubeResult from them. The page indices read in createResult follow the label order r,
 * w, L set in bindLineArray.
 */
package com.zallario.calculator;

/**
 * RadiusWidthTubeFunction asks for the inner radius and wall width of a tube
 *
 */

public class RadiusWidthTubeFunction implements MultifunctionItem {

	@Override
	public int getInputCount() {
		return 3;
	}

	@Override
	public ButtonGridAdapter createResult(CalcController controller) {
		Complex r = controller.getPageValue(0);
		// A non-real input aborts with a RuntimeException before any result is built.
		if( !r.isReal() ) throw new RuntimeException("can't deal with complex input on multifunctions.");
		Complex w = controller.getPageValue(1);
		if( !w.isReal() ) throw new RuntimeException("can't deal with complex input on multifunctions.");
		Complex height = controller.getPageValue(2);
		if( !height.isReal() ) throw new RuntimeException("can't deal with complex input on multifunctions.");
		return new RadiusWidthTubeResult(r.getReal(),w.getReal(),height.getReal());

	}
	@Override
	public void bindLineArray(LineArray lineArray) {
		lineArray.setRightLabel(0, "r");
		lineArray.setRightLabel(1, "w");
		lineArray.setRightLabel(2, "L");

	}

	@Override
	public int getImageId() {
		return R.drawable.tube1;
	}

}
