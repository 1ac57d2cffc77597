/*
 * Keypad fragment for the power and root buttons. It builds a horizontal row and highlights the
 * pow and root buttons in onPrepare, then removes the highlight in onRelease. In onDisplayChanged
 * it replaces the row with the full button set in EXPRESSION mode or the brief set otherwise,
 * rebinding them through KeypadBinder. Purchase status has no effect here.
 */
package com.zallario.calculator;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class PowFragment extends BindButtonFragment{

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        final View v = inflater.inflate(R.layout.pow_fragment, container, false);
        LinearLayout buttons = v.findViewById(R.id.pow_layout);
        int orientation = getResources().getConfiguration().orientation;
        // Both branches pass HORIZONTAL, so orientation does not change the row.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE){
            ((CalculatorActivity) getActivity()).setupButtonLayout(buttons, LinearLayout.HORIZONTAL);
        }else{
            ((CalculatorActivity) getActivity()).setupButtonLayout(buttons, LinearLayout.HORIZONTAL);
        }
        return v;
    }

    @Override
    public void onPrepare(){
        // Uses getView(), so the view must already exist.
        View v = getView();
        highlightButton(v, R.id.pow);
        highlightButton(v, R.id.root);
    }

    @Override
    public void onRelease(){
        View v = getView();
        unhighlightButton(v, R.id.pow);
        unhighlightButton(v, R.id.root);
    }

    @Override
    public void onDisplayChanged(InputMode inputMode){
        View v = getView();
        if (inputMode == InputMode.EXPRESSION) {
            LinearLayout buttons = v.findViewById(R.id.pow_layout);
            // The row is emptied first so repeated mode changes do not stack copies. inflate with
            // a root attaches to it and returns the root, so group is pow_layout itself.
            buttons.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View group = inflater.inflate(R.layout.pow_fragment_full, buttons);
            KeypadBinder.bindButtons(group, this, (CalculatorActivity) getActivity());
        }else{
            LinearLayout buttons = v.findViewById(R.id.pow_layout);
            buttons.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View group = inflater.inflate(R.layout.pow_fragment_brief, buttons);
            KeypadBinder.bindButtons(group, this, (CalculatorActivity) getActivity());
        }
    }

    @Override
    public void onStateChanged(PurchaseStatus newState, View v){
    }
}
