/*
 * Inflates the grid of multifunction buttons and attaches a click listener to each button the
 * layout contains. Every listener gets its own operation object plus the shared
 * MultifunctionManager looked up by tag. The quadratic and cubic buttons use
 * MultifunctionItemClickListener, and the shape buttons use LayoutSetupClickListener. A subclass
 * can reuse wireButtons with a different layout. onStateChanged shows or hides four of the buttons
 * according to purchase status, and the other keypad callbacks do nothing.
 */
package com.zallario.calculator;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.Objects;

public class MultifunctionButtons extends BindButtonFragment{
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        final View v = inflater.inflate(R.layout.multifunction_buttons, container, false);
        wireButtons(v);
        return v;
    }

    /**
     * Protected so a subclass that inflates a different layout can wire it the same way; each
     * button is null-checked because a layout may leave it out.
     */
    protected void wireButtons(View v){
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // The manager must already be registered under "multifunction_manager". When at least one
        // button exists, requireNonNull makes a missing manager fail here at wiring time rather
        // than on the first click.
        MultifunctionManager mfm = (MultifunctionManager) fm.findFragmentByTag("multifunction_manager");

        Button quadraticButton = v.findViewById(R.id.quadratic);
        if (quadraticButton != null){
            QuadraticFunction op = new QuadraticFunction();
            quadraticButton.setOnClickListener(new MultifunctionItemClickListener(Objects.requireNonNull(mfm), op));
        }
        Button cubicButton = v.findViewById(R.id.cubic);
        if (cubicButton != null){
            CubicEquationSolver op = new CubicEquationSolver();
            cubicButton.setOnClickListener(new MultifunctionItemClickListener(Objects.requireNonNull(mfm), op));
        }
        Button cylinderButton = v.findViewById(R.id.cylinder);
        if (cylinderButton != null){
            CylinderPicker op = new CylinderPicker();
            cylinderButton.setOnClickListener(new LayoutSetupClickListener(Objects.requireNonNull(mfm), op));
        }
        Button sphereButton = v.findViewById(R.id.sphere);
        if (sphereButton != null){
            SpherePicker op = new SpherePicker();
            sphereButton.setOnClickListener(new LayoutSetupClickListener(Objects.requireNonNull(mfm), op));
        }
        Button ppipedButton = v.findViewById(R.id.parallelepiped);
        if (ppipedButton != null){
            FunctionMenuPopulator op = new FunctionMenuPopulator();
            ppipedButton.setOnClickListener(new LayoutSetupClickListener(Objects.requireNonNull(mfm), op));
        }
        Button coneButton = v.findViewById(R.id.cone);
        if (coneButton != null){
            ConePicker op = new ConePicker();
            coneButton.setOnClickListener(new LayoutSetupClickListener(Objects.requireNonNull(mfm), op));
        }
        Button triangleButton = v.findViewById(R.id.triangle);
        if (triangleButton != null){
            TrianglePicker op = new TrianglePicker();
            triangleButton.setOnClickListener(new LayoutSetupClickListener(Objects.requireNonNull(mfm), op));
        }
        Button boxButton = v.findViewById(R.id.box);
        if (boxButton != null){
            CuboidPicker op = new CuboidPicker();
            boxButton.setOnClickListener(new LayoutSetupClickListener(Objects.requireNonNull(mfm), op));
        }
    }

    @Override
    public void onDisplayChanged(InputMode inputMode) {

    }

    @Override
    public void onRelease(){

    }

    @Override
    public void onPrepare(){

    }

    /**
     * Upgraded shows cylinder, box, cubic and triangle. Free and Cant_bill hide them with
     * INVISIBLE, so they keep their space in the grid. Any other status leaves visibility as it
     * is. Unlike wireButtons there are no null checks, so v must contain all four ids.
     */
    @Override
    public void onStateChanged(PurchaseStatus newState, View v){
        if (newState == PurchaseStatus.Upgraded){
            v.findViewById(R.id.cylinder).setVisibility(View.VISIBLE);
            v.findViewById(R.id.box).setVisibility(View.VISIBLE);
            v.findViewById(R.id.cubic).setVisibility(View.VISIBLE);
            v.findViewById(R.id.triangle).setVisibility(View.VISIBLE);
        }else if (newState == PurchaseStatus.Free || newState == PurchaseStatus.Cant_bill){
            v.findViewById(R.id.cylinder).setVisibility(View.INVISIBLE);
            v.findViewById(R.id.box).setVisibility(View.INVISIBLE);
            v.findViewById(R.id.cubic).setVisibility(View.INVISIBLE);
            v.findViewById(R.id.triangle).setVisibility(View.INVISIBLE);
        }
    }
}
