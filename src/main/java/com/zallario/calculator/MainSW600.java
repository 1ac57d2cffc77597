/*
 * A single-page calculator activity that reaches every collaborator through a fragment tag instead
 * of keeping references to it. onCreate wires the line array, the scientific calculator and the
 * Middleman to each other, and it binds the History adapter to the history list. The multifunction
 * methods split a horizontal row between the image scroller and history by giving one of them a
 * zero-width, zero-weight LayoutParams and the other a weighted one. They also show or hide the
 * preview and the cancel button. Each method reads the orientation again on every call, so a
 * rotation between calls is handled.
 */
package com.zallario.calculator;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * In both orientations the cancel button is looked up in whichever buttons fragment that
 * orientation uses: top_buttons in portrait and left_buttons_landscape otherwise.
 */
public class MainSW600 extends CalculatorActivity
{
    /**
     * The index is ignored. Every index returns the same "sci_calc" fragment, which matches
     * getPageCount returning 1.
     */
    @Override public CalcController getPage(int index) { return (CalcController) getSupportFragmentManager().findFragmentByTag("sci_calc"); }

    /**
     * Collapses the image scroller and gives history the weighted share of the row. It then shows
     * the preview and the cancel button, and finally shows tooltip 1.
     */
    @Override public void showMultifunction(final MultifunctionItem item)
    {
        android.support.v4.app.FragmentManager fragment_manager = getSupportFragmentManager();
        // A child with width 0 and weight 0 gets no share of the LinearLayout's leftover space, so
        // this view takes no width at all.
        LinearLayout.LayoutParams left_params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        // In portrait the right pane gets weight 6.0 instead of 4.5. Changing one of these values
        // without the matching ones in exitMultifunction and showImageScroller would make the pane size jump
        // between modes.
        float weight = 4.5f;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            weight = 6.0f;
        LinearLayout.LayoutParams right_params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, weight);
        // The image scroller takes the zero-weight params and history takes the weighted ones.
        // This is the same split that exitMultifunction sets.
        ImageScroller image_scroller = (ImageScroller) fragment_manager.findFragmentByTag("image_scroller");
        if (image_scroller != null)
        {
            View image_view = image_scroller.getView();
            image_view.setLayoutParams(left_params);
        }
        HistoryUI history_ui = (HistoryUI) fragment_manager.findFragmentByTag("history_ui");
        if (history_ui != null)
        {
            View history_view = history_ui.getView();
            history_view.setLayoutParams(right_params);
        }
        MultifunctionPreview multifunction_preview = (MultifunctionPreview)
                fragment_manager.findFragmentByTag("multifunction_preview");
        if (multifunction_preview != null)
        {
            View preview_view = multifunction_preview.getView();
            // The fragment can exist before its view is created, so the view is checked separately
            // from the fragment.
            if (preview_view != null)
                preview_view.setVisibility(View.VISIBLE);
        }
        View buttons_parent = null;
        // The buttons fragment is dereferenced without a null check. The layout for the current
        // orientation must therefore contain a fragment with that tag, or a NullPointerException
        // follows.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            Fragment buttons_fragment = fragment_manager.findFragmentByTag("top_buttons");
            buttons_parent = buttons_fragment.getView();
        }
        else buttons_parent = fragment_manager.findFragmentByTag("left_buttons_landscape").getView();
        if (buttons_parent != null)
        {
            Button cancel_button = buttons_parent.findViewById(R.id.cancel);
            cancel_button.setVisibility(View.VISIBLE);
        }
        // Tooltip number 1 belongs to multifunction entry. onCreate uses 2 and MemoryUI.addButton
        // uses 3.
        showTooltip(1);
    }
    /**
     * A null adapter ends multifunction mode entirely through exitMultifunction. Otherwise only the
     * preview and the cancel button are hidden, and the current item's labels are cleared.
     */
    @Override public void setMultifunctionResult(MultifunctionItem item, ButtonGridAdapter adapter)
    {
        if (adapter == null)
            exitMultifunction();
        else
        {
            android.support.v4.app.FragmentManager fragment_manager = getSupportFragmentManager();
            LineArray array = (LineArray) getSupportFragmentManager().findFragmentByTag("line_array");
            // The labels are cleared only when both the item and the line array exist. clearLabels
            // receives the item's input count. The weights are not touched, so the split that
            // showMultifunction set remains.
            if ((item != null) && (array != null))
                array.clearLabels(item.getInputCount());
            MultifunctionPreview multifunction_preview = (MultifunctionPreview)
                    fragment_manager.findFragmentByTag("multifunction_preview");
            if (multifunction_preview != null)
            {
                View preview_view = multifunction_preview.getView();
                if (preview_view != null)
                    preview_view.setVisibility(View.INVISIBLE);
            }
            View buttons_parent = null;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                Fragment buttons_fragment = fragment_manager.findFragmentByTag("top_buttons");
                buttons_parent = buttons_fragment.getView();
            }
            else
                buttons_parent = fragment_manager.findFragmentByTag("left_buttons_landscape").getView();
            if (buttons_parent != null)
            {
                Button cancel_button = buttons_parent.findViewById(R.id.cancel);
                cancel_button.setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * Asks for keypad 1. Because getKeypad ignores its index, the state still reaches the single
     * "keypad_host" fragment.
     */
    @Override public void setPurchaseStatus(PurchaseStatus upgrade_state)
        { KeypadHost keypad_host = getKeypad(1);
        if (keypad_host != null) keypad_host.setUpgradeState(upgrade_state); }
    /**
     * The index is ignored, so the keypad index that Middleman passes in makes no difference on
     * this layout.
     */
    @Override public KeypadHost getKeypad(int index) { return (KeypadHost) getSupportFragmentManager().findFragmentByTag("keypad_host"); }
    /**
     * Middleman.onResume loops up to this count, so only page 0 and keypad 0 are refreshed.
     */
    @Override public int getPageCount() { return 1; }
    /**
     * Resets the keypad first, then restores the history-wide split and hides the cancel button.
     * After that it clears the multifunction manager's scroller and hides the preview.
     * setMultifunctionResult with a null adapter also ends up here.
     */
    @Override public void exitMultifunction()
    {
        android.support.v4.app.FragmentManager fragment_manager = getSupportFragmentManager();
        KeypadHost keypad_host = (KeypadHost) fragment_manager.findFragmentByTag("keypad_host");
        if (keypad_host != null) keypad_host.reset();
        LinearLayout.LayoutParams left_params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        float weight = 4.5f;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            weight = 6.0f;
        LinearLayout.LayoutParams right_params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, weight);
        ImageScroller image_scroller = (ImageScroller) fragment_manager.findFragmentByTag("image_scroller");
        if (image_scroller != null)
        {
            View image_view = image_scroller.getView();
            image_view.setLayoutParams(left_params);
        }
        HistoryUI history_ui = (HistoryUI) fragment_manager.findFragmentByTag("history_ui");
        if (history_ui != null)
        {
            View history_view = history_ui.getView();
            history_view.setLayoutParams(right_params);
        }
        View buttons_parent = null;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            Fragment buttons_fragment = fragment_manager.findFragmentByTag("top_buttons");
            buttons_parent = buttons_fragment.getView();
        }
        else buttons_parent = fragment_manager.findFragmentByTag("left_buttons_landscape").getView();
        if (buttons_parent != null)
        {
            Button cancel_button = buttons_parent.findViewById(R.id.cancel);
            cancel_button.setVisibility(View.INVISIBLE);
        }
        // Each optional fragment is skipped when absent, so exiting works even on a layout that
        // lacks the manager or the preview.
        MultifunctionManager multifunction_manager =
                (MultifunctionManager) fragment_manager.findFragmentByTag("multifunction_manager");
        if (multifunction_manager != null) multifunction_manager.clearScroller();
        MultifunctionPreview multifunction_preview = (MultifunctionPreview)
                fragment_manager.findFragmentByTag("multifunction_preview");
        if (multifunction_preview != null)
        {
            View preview_view = multifunction_preview.getView();
            if (preview_view != null)
                preview_view.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * This swaps the roles from exitMultifunction. The image scroller gets the weighted width and
     * history is collapsed to zero, and the cancel button is left visible.
     */
    @Override public void showImageScroller()
    {
        android.support.v4.app.FragmentManager fragment_manager = getSupportFragmentManager();
        LinearLayout.LayoutParams left_params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        float weight = 4.5f;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            weight = 6.0f;
        LinearLayout.LayoutParams right_params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, weight);
        ImageScroller image_scroller = (ImageScroller) fragment_manager.findFragmentByTag("image_scroller");
        if (image_scroller != null)
        {
            View image_view = image_scroller.getView();
            // The roles are reversed here: the image scroller receives the weighted params and
            // history receives the zero-width ones.
            image_view.setLayoutParams(right_params);
        }
        HistoryUI history_ui = (HistoryUI) fragment_manager.findFragmentByTag("history_ui");
        if (history_ui != null)
        {
            View history_view = history_ui.getView();
            history_view.setLayoutParams(left_params);
        }
        View buttons_parent = null;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            Fragment buttons_fragment = fragment_manager.findFragmentByTag("top_buttons");
            buttons_parent = buttons_fragment.getView();
        }
        else buttons_parent = fragment_manager.findFragmentByTag("left_buttons_landscape").getView();
        if (buttons_parent != null)
        {
            Button cancel_button = buttons_parent.findViewById(R.id.cancel);
            cancel_button.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Uses the same tag that getMemoryTags lists, so MemoryUI's loops over those tags reach only
     * this one strip.
     */
    @Override public MemoryUI getMemoryUI() { return (MemoryUI) getSupportFragmentManager().findFragmentByTag("main_memory_ui_element"); }
    /**
     * Returns a new one-element array on each call. Callers loop over it to update every memory
     * strip.
     */
    @Override public String[] getMemoryTags() { return new String[] {"main_memory_ui_element"}; }
    @Override public LineArray getLineArray() { return (LineArray) getSupportFragmentManager().findFragmentByTag("line_array"); }
    @Override public CalcController getCurrentPage() { return (CalcController) getSupportFragmentManager().findFragmentByTag("sci_calc"); }

    /**
     * The tagged fragments are looked up only after setContentView. The line_array, history and
     * history_ui results are used without null checks, so they and the history_ui view must
     * already exist when this runs.
     */
    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Complex.setPlatform(this);
        setContentView(R.layout.main);
        // Here we define the number of lines onscreen.
        LineArray line_array = (LineArray) getSupportFragmentManager().findFragmentByTag("line_array");
        line_array.buildInputs(6);
        // ensure that Memory has been initialized
        getMemory();
        // The wiring runs in both directions. The Middleman routes input to the calculator, and
        // the calculator and the line array each receive the Middleman back.
        Middleman middleman = getMiddleman();
        ScientificCalculator calculator = getScientificCalculator();
        middleman.setInputRouter(calculator);
        // addThumbListener uses the list that Middleman creates in its onCreateView, so the
        // Middleman's view must exist by this point. As the first listener, the line array becomes
        // the current one at index 0.
        middleman.addThumbListener(line_array);
        calculator.setMiddleman(middleman);
        line_array.setMiddleman(middleman);
        calculator.setLineArray(line_array);
        // The keypad index is set to 0. getKeypad ignores it here, but Middleman passes it to
        // every getKeypad call.
        middleman.setKeypadIndex(0);
        History history = (History) getSupportFragmentManager().findFragmentByTag("history");
        // A retained fragment survives configuration changes such as rotation. Its adapter is
        // therefore attached again here to the newly inflated ListView on every onCreate.
        history.setRetainInstance(true);
        HistoryUI history_ui = (HistoryUI) getSupportFragmentManager().findFragmentByTag("history_ui");
        View view = history_ui.getView();
        ListView history_listview = view.findViewById(R.id.history_listview);
        // ListView.setAdapter accepts a ListAdapter, so History serves as the history list's
        // adapter.
        history_listview.setAdapter(history);
        showTooltip(2);
        // Passes no Intent. The cast gives the null the type Intent when the overload is chosen.
        handleIntent((Intent) null);
    }
}
