/*
 * Click handler for a bound button that hands its stored Operation to the Middleman's sendToken on
 * every click.
 */
package com.zallario.calculator;

import android.view.View;

public class BindButtonClickListener implements View.OnClickListener
{
	Operation operation;
	Middleman middleman;

	public BindButtonClickListener(Operation operation, Middleman middleman)
	{
		this.operation = operation;
		this.middleman = middleman;
	}
	
	@Override
	public void onClick(View v)
	{
		middleman.sendToken(operation);
	}
}
