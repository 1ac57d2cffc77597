/*
 * Stores the calculator's memory entries in a TreeMap keyed by a Long id that only increases.
 * Iterating the keys therefore follows creation order. The fragment only contributes an invisible
 * view. MemoryUI strips read from it and write to it.
 */
package com.zallario.calculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.TreeMap;

public class Memory extends Fragment
{
    /**
     * Starts at 1 and is never reset, not even by clear(), so an id is never handed out twice.
     */
    private Long nextId = 1l;
    private TreeMap entries;

    /**
     * Creates the map lazily, so a caller never receives null, including after clear().
     */
    public TreeMap getEntries()
    {
        if (entries == null) entries = new TreeMap();
        return entries;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.invisible_fragment, container, false);
    }
    /**
     * Example: on a fresh Memory the first call stores the entry under 1 and returns 1, and the
     * second returns 2.
     */
    public Long addEntry(CharSequence label, Complex value)
    {
        if (entries == null) entries = new TreeMap();
        entries.put(nextId, new MemoryEntry(this, nextId, label, value));
        Long id = nextId;
        ++nextId;
        return id;
    }
    public void removeEntry(Long id)
    {
        if (entries != null) entries.remove(id);
    }
    public void setEntryLabel(Long id, CharSequence new_label)
    {
        if (entries != null)
        {
            MemoryEntry entry = (MemoryEntry) entries.get(id);
            if (entry != null)
                entry.label = new_label;
        }
    }
    /**
     * Drops the whole map but keeps nextId, so the next entry after a clear continues from the old
     * count.
     */
    public void clear() { entries = null; }
}
