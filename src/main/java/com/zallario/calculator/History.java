package com.zallario.calculator;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

public class History
    extends Fragment
    implements ListAdapter
{
    /**
     * Holds ButtonGridAdapter entries in insertion order; index order is the list order.
     */
    private Vector     items;
    private Vector     observers;
    /**
     * Distinct getLayoutId values seen so far, used to decide when a new view type is needed.
     */
    private TreeSet    uniqueIds; 
    /**
     * Maps an adapter's getLayoutId value to a view type number assigned in first-seen order (0, 1,
     * 2, ...).
     */
    private TreeMap    viewTypes;
    
    public History()
    {
        items     = new Vector();
        observers = new Vector();
        uniqueIds = new TreeSet();
        viewTypes = new TreeMap();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout.
        return inflater.inflate(R.layout.invisible_fragment, null);
    }

    /**
     * Appends an entry, registers its view type, notifies list observers, then asks the visible
     * history list to refresh.
     */
    void addItem(ButtonGridAdapter b)
    {
        items.add(b);
        uniqueIds.add(b.getLayoutId());
        // A new getLayoutId value grows the set by one, so it gets the next free type number; a
        // repeated value adds nothing.
        if (uniqueIds.size() > viewTypes.size())
        {
            viewTypes.put(b.getLayoutId(), viewTypes.size());
        }
        
        for (Iterator i = observers.iterator(); i.hasNext();)
        {
            DataSetObserver o = (DataSetObserver) i.next();
            o.onChanged();
        }
        
        // getActivity() is null once detached, so this must only be called while attached.
        HistoryUI ui = (HistoryUI) getActivity().getSupportFragmentManager()
                                       .findFragmentByTag("history_ui");
        if (ui != null)
            ui.refresh();
    }
    public boolean areAllItemsEnabled()
    {
        return true;
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int idx)
    {
        return items.get(idx);
    }

    /**
     * Ids come from getLayoutId, so two entries with the same layout share an id despite hasStableIds
     * returning true.
     */
    public long getItemId(int idx)
    {
        ButtonGridAdapter b = (ButtonGridAdapter) items.get(idx);
        return b.getLayoutId();
    }

    public int getItemViewType(int idx)
    {
        ButtonGridAdapter b = (ButtonGridAdapter) items.get(idx);
        return (Integer) viewTypes.get(b.getLayoutId());
    }

    public View getView(int idx, View view, ViewGroup parent)
    {
        ButtonGridAdapter b = (ButtonGridAdapter) items.get(idx);
        return b.getView(getActivity(), view, parent);
    }

    /**
     * Fixed upper bound; more than 50 distinct getLayoutId values would yield a type number the list
     * cannot accept.
     */
    public int getViewTypeCount()
    {
        return 50;
    }

    public boolean hasStableIds()
    {
        return true;
    }

    public boolean isEmpty()
    {
        return items.isEmpty();
    }

    public boolean isEnabled(int arg0)
    {
        return true;
    }

    public void registerDataSetObserver(DataSetObserver observer)
    {
        observers.add(observer);
     }

    public void unregisterDataSetObserver(DataSetObserver observer)
    {
        observers.remove(observer);
    }
}
