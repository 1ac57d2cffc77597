package com.zallario.calculator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * an alternative set of function buttons that uses the scalable layout.
 */

public class MultifunctionButtonsScalable extends MultifunctionButtons{
    /**
     * Same wiring as the parent; only the inflated layout differs.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        final View v = inflater.inflate(R.layout.multifunction_buttons_scalable, container, false);
        wireButtons(v);
        return v;
    }
}
