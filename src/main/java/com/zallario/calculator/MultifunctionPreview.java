package com.zallario.calculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a small window with an image view that previews the selected multifunction operation.
 * The initialization of the image view happens in MultifunctionManager.setOperation.
 */

public class MultifunctionPreview extends Fragment{
    /**
     * Inflated with a null parent, so layout params on the root are not applied from a container.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle save){
        return inflater.inflate(R.layout.multifunction_preview, null);
    }
}
