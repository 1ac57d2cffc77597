/*
 * Inflates the multifunction_result layout with no parent, so layout params from a container do
 * not apply; it holds no state.
 */
package com.zallario.calculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MultifunctionResult extends Fragment{
    public MultifunctionResult(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.multifunction_result, null);
    }
}
