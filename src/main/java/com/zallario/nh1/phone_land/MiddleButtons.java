/*
 * Builds the middle button block of the landscape phone layout by inflating middle_phone. Every
 * overridden hook is empty, so the block keeps its inflated layout whatever the input mode or
 * purchase status.
 */
package com.zallario.nh1.phone_land;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallario.calculator.BindButtonFragment;
import com.zallario.calculator.InputMode;
import com.zallario.calculator.PurchaseStatus;
import com.zallario.calculator.R;

public class MiddleButtons extends BindButtonFragment{
    @Override
    public void onRelease() {

    }

    @Override
    public void onDisplayChanged(InputMode new_mode) {

    }

    @Override
    public void onStateChanged(PurchaseStatus status, View parent) {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle saved_instance) {
        // attachToRoot is false, so the container only lends layout parameters and attaching is
        // left to the caller.
        return inflater.inflate(R.layout.middle_phone, container, false);
    }

    @Override
    public void onPrepare() {

    }
}
