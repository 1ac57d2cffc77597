/*
 * Contract for an operation on the multifunction page that turns calculator input into a result
 * view.
 */
package com.zallario.calculator;

public interface MultifunctionItem {
	public ButtonGridAdapter createResult(CalcController calc);

	public void bindLineArray(LineArray array);

	public int getImageId();
	
	public int getInputCount();
}
