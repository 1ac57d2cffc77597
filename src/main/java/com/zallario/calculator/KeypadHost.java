/*
 * Invisible fragment that broadcasts keypad events to registered BindButtonFragment listeners.
 * Each notify, bind or state method walks the listeners in registration order and calls the
 * matching method on each one. Before the first addListener the list is null, and every broadcast
 * is a no-op. Nothing in this class removes a listener.
 */
package com.zallario.calculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.Vector;

public final class KeypadHost extends Fragment
{
    private Vector listeners;
    
    public void reset()
    {
    }
    
    public void restorePendingButtons()
    {
        if (listeners != null)
        {
            for (Iterator i = listeners.iterator(); i.hasNext(); )
            {
                BindButtonFragment l = (BindButtonFragment) i.next();
                l.restorePendingButton();
            }
        }
    }
    
    public void notifyPrepare()
    {
        if (listeners != null)
        {
            for (Iterator i = listeners.iterator(); i.hasNext(); )
            {
                BindButtonFragment l = (BindButtonFragment) i.next();
                l.onPrepare();
            }
        }
    }
    
    public void notifyRelease()
    {
        if (listeners != null)
        {
            for (Iterator i = listeners.iterator(); i.hasNext(); )
            {
                BindButtonFragment l = (BindButtonFragment) i.next();
                l.onRelease();
            }
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.invisible_fragment, container, false);
    }
    
    /**
     * Every listener receives the identical symbol, reverse flag and middleman.
     */
    public void bindOperation(char symbol, boolean reverse, Middleman middleman)
    {
        if (listeners != null)
        {
            for (Iterator i = listeners.iterator(); i.hasNext(); )
            {
                BindButtonFragment l = (BindButtonFragment) i.next();
                l.bindOperation(symbol, reverse, middleman);
            }
        }
    }
    
    public void notifyDisplayChanged(InputMode newInput)
    {
        if (listeners != null)
        {
            for (Iterator i = listeners.iterator(); i.hasNext(); )
            {
                BindButtonFragment l = (BindButtonFragment) i.next();
                l.onDisplayChanged(newInput);
            }
        }
    }
    
    public void addListener(BindButtonFragment l)
    {
        // The list is made on first registration, which is why every broadcast checks for null.
        if (listeners == null)
        {
            listeners = new Vector();
        }
        for (Iterator i = listeners.iterator(); i.hasNext(); )
        {
            BindButtonFragment existing = (BindButtonFragment) i.next();
            // Listeners are compared by identity, so adding the same fragment twice keeps one
            // entry and one notification per event.
            if (l == existing)
                return;
        }
        listeners.add(l);
    }
    
    public void setUpgradeState(PurchaseStatus upgradeState)
    {
        if (listeners != null)
        {
            for (Iterator i  = listeners.iterator(); i.hasNext(); )
            {
                BindButtonFragment l = (BindButtonFragment) i.next();
                // Each listener gets its own current view, which getView returns as null when that
                // fragment has no view yet or no longer has one.
                l.onStateChanged(upgradeState, l.getView());
            }
        }   
    }
}
