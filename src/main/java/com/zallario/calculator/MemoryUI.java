/*
 * Shows the memory entries as a horizontal row of buttons, one per entry. The values live in the
 * shared Memory fragment tagged "memory", while buttonsById maps each entry id to this strip's
 * button. onCreateView rebuilds the row from Memory in id order. addMemory and showSaveDialog
 * store an entry once and then give a new button to every strip named by getMemoryTags that has a
 * view. clearAll empties Memory and every strip that has a view.
 */
package com.zallario.calculator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;

public class MemoryUI extends Fragment
{
    /**
     * Assigned in onCreateView. addMemory, showSaveDialog and clearAll use it, so they need the
     * view to have been created first.
     */
    Memory memory;
    /**
     * Entry id mapped to this strip's Button. It is created lazily in addButton and set back to
     * null when the view is rebuilt or cleared.
     */
    private TreeMap buttonsById;
    /**
     * Counts up from 0 for each instance and is not reset when the view is rebuilt. The first id
     * handed out is 1.
     */
    private int buttonCounter = 0;
    private View rootView;

    private int nextButtonId() { ++buttonCounter; return buttonCounter; }

    /**
     * Builds a button labelled with the entry's stored label, whose click carries the stored
     * quantity and whose long click carries the entry id. Unlike createButtonFor, it attaches the
     * button itself through addButton.
     */
    private Button createButton(MemoryEntry memory_entry)
    {
        LinearLayout linear_layout = rootView.findViewById(R.id.memory_layout);
        Button button = new Button(getActivity());
        KeypadBinder.setButtonBackground(button, R.drawable.flat_dynamic_memory);
        int button_id = nextButtonId();
        button.setId(button_id);
        // The padding is in raw pixels, while the minimum width is converted from dp. At a density
        // of 2.0, 60 dp becomes 120 px.
        button.setPadding(6, 0, 6, 0);
        button.setText(memory_entry.label);
        button.setOnClickListener(new MemoryClickListener(this, memory_entry.quantity));
        button.setLongClickable(true);
        CalculatorActivity host = (CalculatorActivity) getActivity();
        button.setOnLongClickListener(new MemoryLongClickListener(this, memory_entry.id, host));
        DisplayMetrics metrics = host.getResources().getDisplayMetrics();
        button.setTextSize(12.0f);
        // These params are replaced when addButton passes its own LinearLayout params with 4-pixel
        // margins to addView.
        button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, metrics);
        button.setMinWidth(px);
        addButton(memory_entry.id, button);
        return button;
    }
    /**
     * Labels the button with the formatted value rather than an entry label, and leaves attaching
     * it to the caller.
     */
    private Button createButtonFor(Long entryId, Complex value)
    {
        LinearLayout linear_layout = rootView.findViewById(R.id.memory_layout);
        Button button = new Button(getActivity());
        KeypadBinder.setButtonBackground(button, R.drawable.flat_dynamic_memory);
        int button_id = nextButtonId();
        button.setId(button_id);
        button.setPadding(6, 0, 6, 0);
        button.setText(NumberFormatter.format(value));
        button.setOnClickListener(new MemoryClickListener(this, value));
        button.setLongClickable(true);
        CalculatorActivity host = (CalculatorActivity) getActivity();
        button.setOnLongClickListener(new MemoryLongClickListener(this, entryId, host));
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        button.setTextSize(12.0f);
        button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, metrics);
        button.setMinWidth(px);
        return button;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A newly inflated view has no buttons, so the map is emptied before the loop adds one
        // button per stored entry.
        buttonsById = null;
        rootView = inflater.inflate(R.layout.memory_ui_fragment, container, false);
        memory = (Memory) ((getActivity().getSupportFragmentManager()).findFragmentByTag("memory"));
        TreeMap entries = memory.getEntries();
        // Iterates the ids in ascending order. Because ids only grow, the buttons appear in
        // creation order.
        TreeSet ordered_keys = new TreeSet(entries.keySet());
        for (Iterator i = ordered_keys.iterator(); i.hasNext();)
        {
            Long key = (Long) i.next();
            MemoryEntry memory_entry = (MemoryEntry) entries.get(key);
            createButton(memory_entry);
        }
        return rootView;
    }

    public void addMemory(Complex complex_number)
    {
        // The entry's first label is the formatted number. showSaveDialog can rename it later.
        Long entryId = memory.addEntry(NumberFormatter.format(complex_number), complex_number);
        CalculatorActivity host = (CalculatorActivity) getActivity();
        String[] memory_tags = host.getMemoryTags();
        // The tag list includes this strip. Each strip receives its own new Button, because a view
        // can have only one parent.
        for (String memory_tag : memory_tags)
        {
            MemoryUI memory_ui = (MemoryUI) (host.getSupportFragmentManager()).findFragmentByTag(memory_tag);
            if (memory_ui != null)
            {
                View view = memory_ui.getView();
                // A strip without a view is skipped. It picks up the entry from Memory when
                // onCreateView runs again.
                if (view != null)
                {
                    Button button = createButtonFor(entryId, complex_number);
                    memory_ui.addButton(entryId, button);
                }
            }
        }
    }
    /**
     * Removes the button from this strip only. It does nothing if the map is null or the id is
     * unknown.
     */
    public void removeButton(Long entryId)
    {
        if (buttonsById != null)
        {
            Button btn = (Button) buttonsById.get(entryId);
            if (btn != null)
            {
                LinearLayout linear_layout = rootView.findViewById(R.id.memory_layout);
                linear_layout.removeView(btn);
                buttonsById.remove(entryId);
            }
        }
    }
    /**
     * Every call shows tooltip 3. A repeated entryId replaces the mapped button, while the earlier
     * button stays in the layout.
     */
    public void addButton(Long entryId, Button button)
    {
        getView();
        CalculatorActivity host = (CalculatorActivity) getActivity();
        host.showTooltip(3);
        LinearLayout linear_layout = rootView.findViewById(R.id.memory_layout);
        if (buttonsById == null) buttonsById = new TreeMap();
        buttonsById.put(entryId, button);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(4, 4, 4, 4);
        linear_layout.addView(button, params);
        // The parent of memory_layout must be a HorizontalScrollView, or the cast throws. post()
        // queues the scroll to run later on the UI thread, after this addView.
        HorizontalScrollView parent = (HorizontalScrollView) linear_layout.getParent();
        parent.post(new MemoryScrollToEndRunnable(this, parent));
    }
    public void showSaveDialog(Complex complex_number)
    {
        // The entry is stored and shown right away under its formatted value. The dialog only
        // renames it afterwards.
        Long entryId = memory.addEntry(NumberFormatter.format(complex_number), complex_number);
        CalculatorActivity host = (CalculatorActivity) getActivity();
        String[] memory_tags = host.getMemoryTags();
        // One slot per tag. Slots for strips without a view stay null, and filled slots come
        // first.
        Button[] display_buttons = new Button[memory_tags.length];
        int display_button_index = 0;
        for (String memory_tag : memory_tags)
        {
            MemoryUI memory_ui = (MemoryUI) (host.getSupportFragmentManager()).findFragmentByTag(memory_tag);
            if (memory_ui != null)
            {
                View view = memory_ui.getView();
                if (view != null)
                {
                    display_buttons[display_button_index] =
                            createButtonFor(entryId, complex_number);
                    memory_ui.addButton(entryId, display_buttons[display_button_index]);
                    ++display_button_index;
                }
            }
        }
        android.support.v4.app.FragmentActivity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getText(R.string.memory_name) + ":");
        final EditText input = new EditText(activity);
        input.setImeOptions(EditorInfo.IME_ACTION_GO);
        input.setImeActionLabel(activity.getText(R.string.set), EditorInfo.IME_ACTION_GO);
        input.setSingleLine();
        builder.setView(input);
        builder.setPositiveButton(activity.getText(R.string.set_name),
                new MemoryEditClickListener(this, input, display_buttons, entryId));
        AlertDialog dialog = builder.create();
        dialog.show();
        // AlertDialog creates its buttons only when shown, so getButton must follow show().
        final Button positive_button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        input.setOnFocusChangeListener(new SoftInputFocusListener(this, dialog));
        input.setOnEditorActionListener(new EditorActionListener(this, positive_button));
    }
    /**
     * Empties the shared Memory and every strip that has a view; a strip without one is rebuilt
     * from the emptied Memory in onCreateView.
     */
    public void clearAll()
    {
        memory.clear();
        CalculatorActivity host = (CalculatorActivity) getActivity();
        String[] memory_tags = host.getMemoryTags();
        for (String memory_tag : memory_tags)
        {
            MemoryUI memory_ui = (MemoryUI) (host.getSupportFragmentManager()).findFragmentByTag(memory_tag);
            if (memory_ui != null && memory_ui.getView() != null)
            {
                View view = memory_ui.getView();
                LinearLayout linear_layout = view.findViewById(R.id.memory_layout);
                linear_layout.removeAllViews();
                // Clearing the map means a later removeButton in this strip finds nothing to
                // remove.
                memory_ui.buttonsById = null;
            }
        }
    }
}
