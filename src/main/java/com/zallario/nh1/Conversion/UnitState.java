/*
 * Invisible fragment that holds the conversion state shared by both screens and their listeners:
 * the unit lookup table, both unit maps, the selected quantity per side, and the factor table.
 */
package com.zallario.nh1.Conversion;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallario.calculator.R;

import java.util.HashMap;

public class UnitState extends Fragment
{
    /**
     * Keyed by button id; readers cast its values to Unit, and AfterUnitConfirmListener does the
     * reverse lookup by value.
     */
    public SparseArray unitSpecifics;

    public HashMap<Quantity, UnitEntry> numeratorUnits;
    public HashMap<Quantity, UnitEntry> denominatorUnits;
    /**
     * Quantity whose unit the next unit tap sets on that side; it is also the map key used when an
     * entry is added.
     */
    public Quantity numeratorSelected;
    public Quantity denominatorSelected;
    /**
     * Read by the factor computation in Conversion after populateConversionFactors.
     */
    public HashMap<Unit, Double> factorsByUnit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rv = inflater.inflate(R.layout.invisible_fragment, container, false);
        // Retaining the instance keeps these fields across activity recreation, such as a
        // rotation.
        setRetainInstance(true);
        return(rv);
    }
}
