/*
 * Gathers three real inputs for a tube given by two radii and a length, and builds a
 * TwoRadiusTubeResult from them. Page indices 0, 1 and 2 line up with the r1, r2 and L labels
 * bound in bindLineArray.
 */
package com.zallario.calculator;

/**
 * TwoRadiusTubeFunction asks for the two radii of a tube.
 *
 */

public class TwoRadiusTubeFunction implements MultifunctionItem {

	@Override
	public int getInputCount() {
		return 3;
	}

	@Override
	public ButtonGridAdapter createResult(CalcController controller) {
		Complex c = controller.getPageValue(0);
		if( !c.isReal() ) throw new RuntimeException("can't deal with complex input on multifunctions.");
		Complex w = controller.getPageValue(1);
		if( !w.isReal() ) throw new RuntimeException("can't deal with complex input on multifunctions.");
		Complex height = controller.getPageValue(2);
		if( !height.isReal() ) throw new RuntimeException("can't deal with complex input on multifunctions.");
		// The second value becomes radius2, which the result squares for the outer cylinder before
		// subtracting the r1 cylinder.
		return new TwoRadiusTubeResult(c.getReal(),w.getReal(),height.getReal());

	}
	@Override
	public void bindLineArray(LineArray lineArray) {
		lineArray.setRightLabel(0, "r1");
		lineArray.setRightLabel(1, "r2");
		lineArray.setRightLabel(2, "L");
	}

	@Override
	public int getImageId() {
		return R.drawable.tube2;
	}
}
