/*
 * Invisible, retained fragment that owns the store's billing backend and the current purchase
 * status. The static store field picks UpgradeBilling or DialogOwner, which is built once in the
 * first onCreateView and given this fragment or the activity. The status starts as Free and
 * changes only through setUpgradeState, which also pushes it to the hosting CalculatorActivity.
 */
package com.zallario.calculator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class InAppBilling extends Fragment
{
    UpgradeBilling googleBilling;
    private DialogOwner    upgradeBilling;
    
    /**
     * Starts as Free until a billing backend reports otherwise.
     */
    private PurchaseStatus upgradeState = PurchaseStatus.Free;
    private boolean stateSet = false;
    
    private static StoreType store = StoreType.Google;
    
    public InAppBilling() {
    }
    
    public boolean isAvailable()
    {
        // With a DialogOwner backend, that backend answers; otherwise the upgrade is offered until
        // the status is Upgraded.
        if (upgradeBilling != null)
            return upgradeBilling.isAvailable();
        else
            return upgradeState != PurchaseStatus.Upgraded;
    }
    
    public void refresh()
    {
        // Uses the backend made in onCreateView, so this must not run before the first
        // onCreateView.
        if (store == StoreType.Google)
            googleBilling.refresh();
        else
            upgradeBilling.refresh();
    }
    
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {       
        View v = inflater.inflate(R.layout.invisible_fragment, container, false);
        
        Log.i("tag str", " called oncreateview");
        
        // The first time, the billing backend for the store is made and the ownership check started.
        if (googleBilling == null && upgradeBilling == null)
        {
            if (store == StoreType.Google)
                googleBilling = new UpgradeBilling((CalculatorActivity) getActivity(), this);
            else
            {
                upgradeBilling = new DialogOwner();
                upgradeBilling.host = (CalculatorActivity) getActivity();
            }
            // Retaining the instance keeps both backend fields when the activity is re-created, so
            // the null check above stops a second backend from being built.
            setRetainInstance(true);
            refresh();
        }
        
        return v;
    }
    
    public void handleResult(Intent data)
    {
        // Activity results go only to the Google backend; with DialogOwner they are dropped.
        if (googleBilling != null)
        {
            googleBilling.handleActivityResult(data);
        }
    }
    
   
    
    /**
     * Requires an attached CalculatorActivity activity; getActivity() is cast and used directly.
     */
    public void setUpgradeState(PurchaseStatus newState)
    {
        stateSet = true;
        
        upgradeState = newState;
        CalculatorActivity h = (CalculatorActivity) getActivity();
        h.setPurchaseStatus(newState);
    }
    
    public PurchaseStatus getUpgradeState()
    {
        return upgradeState;
    }
}
