/*
 * Base for grids of value buttons: subclasses supply the layout, the views and an array of Complex
 * values from createOperations, one per position. initListeners builds click and long-click
 * listener pairs for memory mode. setMiddleman builds listeners that send each value to a
 * Middleman, and once those exist, bindButton uses them instead of the memory-mode pair.
 */
package com.zallario.calculator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.Vector;

public abstract class ButtonGridAdapter
{
	protected Vector clickListeners;
	protected Vector longClickListeners;
	
	protected Vector operationListeners;
	
	public abstract int getLayoutId();
	
	public abstract View getView(Context context, View convertView, ViewGroup parent);
	
	/**
	 * position must be within the listener vectors, and initListeners must have run if
	 * setMiddleman has not; otherwise get throws or the vector is null.
	 */
	protected void bindButton(Button button, int position)
	{
		if (operationListeners == null)
		{
			// memory mode
			button.setOnClickListener((View.OnClickListener)clickListeners.get(position));
			button.setLongClickable(true);
			button.setOnLongClickListener((View.OnLongClickListener)longClickListeners.get(position));
		}
		else
		{
			// operationListeners set: clicks send operations to the middleman
			button.setOnClickListener((View.OnClickListener)operationListeners.get(position));
			button.setLongClickable(false);
		}
	}
	
	public void setMiddleman(Middleman middleman)
	{
		// createOperations is called again here, so listener order follows its array order
		// position by position.
		Complex[] operations = this.createOperations();

		operationListeners = new Vector<OperationClickListener>();
		for (Complex op : operations)
		{
			operationListeners.add(new OperationClickListener(this, op, middleman));
		}		
	}
	
	protected abstract Complex[] createOperations();
	public abstract ButtonGridAdapter copy();
	
	@Override
	public Object clone()
	{
		return this.copy();
	}
	
	public void initListeners()
	{
		Complex[] operations = createOperations();
		
		this.clickListeners = new Vector<View.OnClickListener>();
		this.longClickListeners = new Vector<View.OnLongClickListener>();
		
		for (Complex op : operations)
		{
			this.clickListeners.add(new ResultValueClickListener(op));
			this.longClickListeners.add(new ResultValueLongClickListener(op));
		}
	}
}
