/*
 * A fragment that shows two text labels, one for the angle mode (radians or degrees) and one for
 * the hyperbolic indicator, and keeps a boolean field in step with each. onStart reads the global
 * angle mode from Complex, so the label is correct whenever the fragment becomes visible.
 * setHypVisible and toggleHyp both write the same hyp label and hypActive. Every label method
 * calls getView(), so each one needs the fragment's view to have been created.
 */
package com.zallario.calculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ModifierLabel extends Fragment{
    /**
     * Tracks what the hyp label currently shows: toggleHyp flips it, and setHypVisible sets it
     * outright.
     */
    boolean hypActive = false;
    boolean hypPending = false;
    boolean radians = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.modifier_label_fragment, container, false);
    }

    public void setAngleMode(AngleUnit mode){
        TextView label = getView().findViewById(R.id.angle_mode_label);
        if (mode == AngleUnit.RADIANS){
            radians = true;
            label.setText(getActivity().getText(R.string.radians));
        }else{
            radians = false;
            label.setText(getActivity().getText(R.string.degrees));
        }
    }

    public void setHypVisible(boolean visible){
        TextView label = getView().findViewById(R.id.hyp_label);
        if (visible){
            hypActive = true;
            label.setText(getActivity().getText(R.string.hyp));
        }else{
            hypActive = false;
            label.setText("");
        }
    }

    @Override
    public void onStart(){
        // onStart runs after onCreateView, so getView() has a view here; the angle label is
        // refreshed before the fragment is shown.
        setAngleMode(Complex.getAngleMode());
        super.onStart();
    }

    public void toggleHyp(){
        TextView label = getView().findViewById(R.id.hyp_label);
        if (!hypActive){
            hypActive = true;
            label.setText(getActivity().getText(R.string.hyp));
        }else{
            hypActive = false;
            label.setText("");
        }
    }
}
