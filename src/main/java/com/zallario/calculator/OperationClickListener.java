/*
 * Click handler made by ButtonGridAdapter.setMiddleman; on every click it sends its stored Complex
 * value to the Middleman under an empty name.
 */
package com.zallario.calculator;

import android.view.View;

class OperationClickListener implements View.OnClickListener
{
	Middleman middleman;
	Complex operation;
	final ButtonGridAdapter adapter;
	
	public OperationClickListener(ButtonGridAdapter adapter, Complex operation, Middleman middleman)
	{
		this.adapter = adapter;
		this.middleman = middleman;
		this.operation = operation;
	}
	
	@Override
	public void onClick(View v)
	{
		middleman.sendNamedString("", operation);
	}
}
