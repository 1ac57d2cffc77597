/*
 * Finds which slot of the LineArray a clicked text view occupies, matching by identity. It
 * searches the left inputs first, then the right ones, and selects that index with the side flag
 * false for left and true for right. A view in neither array throws.
 */
package com.zallario.calculator;

import android.view.View;
import android.widget.TextView;

public class LineArrayClickListener implements View.OnClickListener
{
	final LineArray lineArray;

	public LineArrayClickListener(LineArray lineArray)
	{
		this.lineArray = lineArray;
	}
	
	@Override
	public void onClick(View v)
	{
		TextView tv = (TextView)v;
		
		TextView[] inputs = lineArray.leftInputs;
		
		int i = 0;
		for (TextView input : inputs)
		{
			if (tv == input)
			{
				lineArray.selectIndex(i, false);
				return;
			}
			i++;
		}
		
		inputs = lineArray.rightInputs;
		i = 0;
		for (TextView input : inputs)
		{
			if (tv == input)
			{
				lineArray.selectIndex(i, true);
				return;
			}
			i++;
		}
		
		throw new RuntimeException("The clicked text view could not be found in the LineArray.");
	}

}
