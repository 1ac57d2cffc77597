/*
 * Base fragment for keypad pages whose buttons can hold a stored operation. A page inflates its
 * view through createView, registers with the keypad host fragment, has its buttons wired by
 * KeypadBinder and receives the current purchase status. Binding takes two steps: setPendingButton
 * marks one button and saves its label, then bindOperation evaluates the current expression,
 * builds an Operation from it, saves it to preferences and gives the button a click listener and
 * label. restorePendingButton cancels the pending state instead.
 */
package com.zallario.calculator;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public abstract class BindButtonFragment extends Fragment
{

	/**
	 * Built on the first call and shared by every fragment; maps a bindable button id to the id
	 * whose number becomes that button's preferences slot key.
	 */
	private static SparseIntArray bindIdMap;
	/**
	 * Button chosen by setPendingButton that is waiting for an operation; null when no binding is
	 * in progress.
	 */
	protected Button pendingButton;
	/**
	 * Label the pending button had before it was blanked; restorePendingButton puts it back.
	 */
	private CharSequence buttonText;
	
	public abstract void onDisplayChanged(InputMode mode);

	public static SparseIntArray getBindIdMap()
	{
		if (bindIdMap == null)
		{
			bindIdMap = new SparseIntArray();
			bindIdMap.put(R.id.bind1, R.id.bind2);
			bindIdMap.put(R.id.bind10, R.id.bind10);
			bindIdMap.put(R.id.bind2, R.id.bind3);
			bindIdMap.put(R.id.bind20, R.id.bind20);
			bindIdMap.put(R.id.bind3, R.id.bind4);
			bindIdMap.put(R.id.bind30, R.id.bind30);
			bindIdMap.put(R.id.bind4, R.id.bind5);
			bindIdMap.put(R.id.bind5, R.id.bind6);
			bindIdMap.put(R.id.bind50, R.id.bind50);
			bindIdMap.put(R.id.bind6, R.id.message);
		}
		
		return bindIdMap;
	}
	
	public abstract void onStateChanged(PurchaseStatus upgradeState, View view);
	public abstract void onRelease();

	public abstract void onPrepare();
	
	private void onBindingChanged(Operation operation) {}

	private void saveBinding(Operation operation, Middleman middleman)
	{
		// SparseIntArray.get returns 0 for an id that is not in the map, so such a button would
		// save under slot "0".
		int bindButtonIndex = getBindIdMap().get(pendingButton.getId());
		
		// Each slot is a group of keys that share the slot prefix: for slot "42" the keys are
		// "42op", "42second", "42re_up", "42re_down", "42im_up" and "42im_down".
		SharedPreferences bindings = middleman.getActivity().getSharedPreferences("bindbuttons", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = bindings.edit();
		
		OperationState toSave = operation.toState();
		
		String slotKey = Integer.toString(bindButtonIndex);
		editor.putString(slotKey + "op", (new StringBuilder()).append("").append(toSave.symbol).toString());
		editor.putBoolean(slotKey + "second", toSave.reversed);
		
		// SharedPreferences has no double type, so numerators are stored as their raw IEEE bit
		// patterns in longs and must be read back with Double.longBitsToDouble.
		editor.putLong(slotKey + "re_up", Double.doubleToRawLongBits(toSave.realNumerator));
		editor.putLong(slotKey + "re_down", toSave.realDenominator);

		editor.putLong(slotKey + "im_up", Double.doubleToRawLongBits(toSave.imagNumerator));
		editor.putLong(slotKey + "im_down", toSave.imagDenominator);
		// commit writes synchronously on the calling thread.
		editor.commit();
	}
	
	final public void restorePendingButton()
	{
		if (pendingButton != null)
		{
			// An empty saved label shows the unbound background, otherwise the bound one.
			// setPendingButton must have run first, since buttonText is only set there.
			if (buttonText.length() == 0)
				pendingButton.setBackgroundResource(R.drawable.flat_unbound);
			else
				pendingButton.setBackgroundResource(R.drawable.flat_bound);
			pendingButton.setText(buttonText);
			pendingButton.setPadding(0, 0, 0, 0);
			// Clearing the field ends the pending state, so bindOperation does nothing until
			// setPendingButton runs again.
			pendingButton = null;
		}
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Requires the host activity to be a CalculatorActivity and a fragment tagged "keypad_host" to
		// exist, or the casts fail. Pieces of the phone's multifunction page (tagged "multifunction_...")
		// register with that page's "multifunction_keypad_host".
		CalculatorActivity host = (CalculatorActivity)this.getActivity();
		// Example: tag "multifunction_trig" selects "multifunction_keypad_host"; a null tag or any
		// other tag selects "keypad_host".
		String hostTag = (getTag() != null && getTag().startsWith("multifunction_")) ? "multifunction_keypad_host" : "keypad_host";
		KeypadHost keypadHost = (KeypadHost) host.getSupportFragmentManager().findFragmentByTag(hostTag);
		keypadHost.addListener(this);
		
        View view = this.createView(inflater, container, savedInstanceState);

		KeypadBinder.bindButtons(view, this, host);
		// The new view starts out matching the host's current purchase status before it is
		// returned.
		onStateChanged(host.getPurchaseStatus(), view);
		return view;
	}
	
	abstract protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
	
	public final void bindOperation(char symbol, boolean reverse, Middleman middleman)
	{
		if (pendingButton != null)
		{
			// '=' goes through the middleman first, so the expression read next is the one left
			// after that key.
			middleman.sendChar('=');
			Complex expression = middleman.getCurrentExpression();
			// With no expression, the button gets its old label and background back and nothing is
			// saved.
			if (expression == null)
			{
				restorePendingButton();
				return;
			}
			Operation operation = new Operation(expression, symbol, (CalculatorActivity)middleman.getActivity());
			if (!reverse)
				operation.markReversed();
			
			this.saveBinding(operation, middleman);
			this.onBindingChanged(operation);
			pendingButton.setOnClickListener(new BindButtonClickListener(operation, middleman));
			pendingButton.setBackgroundResource(R.drawable.flat_bound);
			SpannableStringBuilder str = operation.formatDefault();
			KeypadBinder.formatLogLabel(str);
			pendingButton.setText(str);
			// pendingButton is cleared without calling restorePendingButton, so the new operation
			// label stays in place of the saved one.
			pendingButton = null;
		}
	}
	
	protected final void highlightButton(View main, int id)
	{
		Button button = main.findViewById(id);
		button.setBackgroundResource(R.drawable.flat_sunset);
		// Setting a background resource can apply the drawable's own padding, so padding is set
		// back to zero after every background change in these helpers.
		button.setPadding(0, 0, 0, 0);
		// Highlighted operator buttons become long-clickable; unhighlightButton turns this off
		// again.
		button.setLongClickable(true);
	}
	
	protected final void unhighlightButton(View main, int id)
	{
		Button button = main.findViewById(id);
		// Each listed id gets its category background back; any other id throws, so a new binary
		// operator button needs a case here.
		switch (button.getId()) {
		case R.id.comb:
		case R.id.perm:
			button.setBackgroundResource(R.drawable.flat_advanced);
			break;
			
		case R.id.add:
		case R.id.sub:
		case R.id.div:
		case R.id.mul:
			button.setBackgroundResource(R.drawable.flat_arithmetic);
			break;
			
		case R.id.log_base:
			button.setBackgroundResource(R.drawable.flat_exp);
			break;
			
		case R.id.root:
		case R.id.pow:
			button.setBackgroundResource(R.drawable.flat_pow);
			break;
			
		default:
			throw new RuntimeException("need to unhighlight this new type of binary op");
		}
		button.setPadding(0, 0, 0, 0);
		button.setLongClickable(false);
	}

	public final void setPendingButton(Button pendingButton)
	{
		this.pendingButton = pendingButton;
		// The label is saved before it is blanked, and restorePendingButton depends on it.
		buttonText = pendingButton.getText();
		pendingButton.setText("");
		pendingButton.setBackgroundResource(R.drawable.flat_sunset);
		pendingButton.setPadding(0, 0, 0, 0);
	}

}
