/*
 * Retained fragment that hands out increasing integer ids for registered operations and looks them
 * up by id.
 */
package com.zallario.calculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FunctionTable extends Fragment
{
	private int nextId;
	// Maintains IDs and operation objects.
	private SparseArray functions = new SparseArray();
	
	public int register(final Operation op)
	{
		// Ids start at 0 and each call takes the next one; registering the same operation twice
		// gives it two ids.
		int ret = nextId;
		++nextId;
		functions.put(Integer.valueOf(ret), op);
		return ret;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.invisible_fragment, container, false);
		// Retaining the instance keeps the table and the counter across activity re-creation.
		setRetainInstance(true);
		
		return rootView;
	}
	
	public Operation get(int ID)
	{
		// An unknown id gives null.
		return (Operation)functions.get(Integer.valueOf(ID));
	}
}
