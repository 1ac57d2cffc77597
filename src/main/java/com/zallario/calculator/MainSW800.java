/*
 * A single-page calculator activity for wider screens, wired the same way as MainSW600 but with a
 * layout policy that depends on the orientation. The image scroller and history split changes only
 * outside portrait, with history always given weight 1.0 against the scroller's 0. The cancel
 * button always comes from the left_buttons_landscape fragment in both orientations. In portrait,
 * showImageScroller only makes the scroller visible. onCreate shows no tooltip.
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

public class MainSW800 extends CalculatorActivity
{
    /**
     * The index is ignored, and the single "sci_calc" fragment is returned, which matches
     * getPageCount returning 1.
     */
    @Override public CalcController getPage(int index) { return (CalcController) getSupportFragmentManager().findFragmentByTag("sci_calc"); }

    /**
     * Outside portrait, collapses the image scroller and widens history. In every orientation it
     * then shows the preview and the cancel button, and it shows tooltip 1.
     */
    @Override public void showMultifunction(final MultifunctionItem item)
    {
        android.support.v4.app.FragmentManager fragment_manager = getSupportFragmentManager();
        LinearLayout.LayoutParams left_params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        // History gets weight 1.0 while the image scroller gets weight 0 and width 0, so history
        // takes the scroller's whole share of the row.
        LinearLayout.LayoutParams right_params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        ImageScroller image_scroller = (ImageScroller) fragment_manager.findFragmentByTag("image_scroller");
        // This checks for anything other than portrait, while exitMultifunction and
        // setMultifunctionResult check for landscape. The two only agree when the orientation is
        // never undefined.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)
        {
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
        }
        MultifunctionPreview multifunction_preview = (MultifunctionPreview)
                fragment_manager.findFragmentByTag("multifunction_preview");
        if (multifunction_preview != null)
        {
            View preview_view = multifunction_preview.getView();
            if (preview_view != null)
                preview_view.setVisibility(View.VISIBLE);
        }
        // The lookup is not orientation-dependent and is dereferenced directly. The portrait and
        // landscape layouts must therefore both contain a left_buttons_landscape fragment.
        Fragment buttons_fragment = fragment_manager.findFragmentByTag("left_buttons_landscape");
        View buttons_parent = buttons_fragment.getView();
        if (buttons_parent != null)
        {
            Button cancel_button = buttons_parent.findViewById(R.id.cancel);
            cancel_button.setVisibility(View.VISIBLE);
        }
        // Tooltip 1 marks entry into multifunction mode, as in MainSW600.
        showTooltip(1);
    }
    /**
     * A null adapter fully exits through exitMultifunction. Otherwise the preview and the cancel
     * button are hidden, and in landscape the history-wide split is applied again.
     */
    @Override public void setMultifunctionResult(MultifunctionItem item, ButtonGridAdapter adapter)
    {
        if (adapter == null)
            exitMultifunction();
        else
        {
            android.support.v4.app.FragmentManager fragment_manager = getSupportFragmentManager();
            LineArray array = (LineArray) getSupportFragmentManager().findFragmentByTag("line_array");
            // Clears the labels only when both the item and the line array are present, and passes
            // the item's input count.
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
            // In portrait the split is left as it is. In landscape the history-wide split is
            // applied again, which undoes a preceding showImageScroller.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                LinearLayout.LayoutParams left_params = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 0);
                LinearLayout.LayoutParams right_params = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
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
            }
            Fragment buttons_fragment = fragment_manager.findFragmentByTag("left_buttons_landscape");
            View buttons_parent = buttons_fragment.getView();
            if (buttons_parent != null)
            {
                Button cancel_button = buttons_parent.findViewById(R.id.cancel);
                cancel_button.setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * Keypad 1 is requested, but getKeypad ignores the index, so the single "keypad_host" receives
     * the state.
     */
    @Override public void setPurchaseStatus(PurchaseStatus upgrade_state)
    { KeypadHost keypad_host = getKeypad(1);
        if (keypad_host != null) keypad_host.setUpgradeState(upgrade_state); }
    /**
     * The index is ignored, so every keypad index maps to the same fragment.
     */
    @Override public KeypadHost getKeypad(int index) { return (KeypadHost) getSupportFragmentManager().findFragmentByTag("keypad_host"); }
    /**
     * Middleman.onResume reads this count, so only page 0 and keypad 0 are synchronised.
     */
    @Override public int getPageCount() { return 1; }
    /**
     * Resets the keypad, and in landscape it restores the history-wide split. It then hides the
     * cancel button, clears the multifunction manager's scroller and hides the preview. A null
     * adapter in setMultifunctionResult also leads here.
     */
    @Override public void exitMultifunction()
    {
        android.support.v4.app.FragmentManager fragment_manager = getSupportFragmentManager();
        KeypadHost keypad_host = (KeypadHost) fragment_manager.findFragmentByTag("keypad_host");
        if (keypad_host != null) keypad_host.reset();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            LinearLayout.LayoutParams left_params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 0);
            LinearLayout.LayoutParams right_params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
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
        }
        // Unlike MainSW600, this lookup does not depend on orientation, so the same fragment
        // supplies the cancel button in portrait.
        Fragment buttons_fragment = fragment_manager.findFragmentByTag("left_buttons_landscape");
        View buttons_parent = buttons_fragment.getView();
        if (buttons_parent != null)
        {
            Button cancel_button = buttons_parent.findViewById(R.id.cancel);
            cancel_button.setVisibility(View.INVISIBLE);
        }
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
     * In portrait it only makes the image scroller's view visible, and the weights and cancel
     * button stay as they are. Otherwise it gives the scroller the weighted share, collapses
     * history and shows the cancel button.
     */
    @Override public void showImageScroller()
    {
        android.support.v4.app.FragmentManager fragment_manager = getSupportFragmentManager();
        LinearLayout.LayoutParams left_params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        LinearLayout.LayoutParams right_params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        ImageScroller image_scroller = (ImageScroller) fragment_manager.findFragmentByTag("image_scroller");
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            // The portrait branch uses the fragment without a null check, so the portrait layout
            // must contain an image_scroller fragment that has a view.
            View image_view = image_scroller.getView();
            image_view.setVisibility(View.VISIBLE);
        }
        else
        {
            if (image_scroller != null)
            {
                View image_view = image_scroller.getView();
                // Weight 1.0 for the scroller and 0 for history. This is the reverse of
                // exitMultifunction's landscape split.
                image_view.setLayoutParams(right_params);
            }
            HistoryUI history_ui = (HistoryUI) fragment_manager.findFragmentByTag("history_ui");
            if (history_ui != null)
            {
                View history_view = history_ui.getView();
                history_view.setLayoutParams(left_params);
            }
            Fragment buttons_fragment = fragment_manager.findFragmentByTag("left_buttons_landscape");
            View buttons_parent = buttons_fragment.getView();
            if (buttons_parent != null)
            {
                Button cancel_button = buttons_parent.findViewById(R.id.cancel);
                cancel_button.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Uses the same tag that getMemoryTags lists, so the memory strip and the tag list stay
     * consistent.
     */
    @Override public MemoryUI getMemoryUI() { return (MemoryUI) getSupportFragmentManager().findFragmentByTag("main_memory_ui_element"); }
    /**
     * There is a single memory strip, so MemoryUI's loops over tags make one pass.
     */
    @Override public String[] getMemoryTags() { return new String[] {"main_memory_ui_element"}; }
    @Override public LineArray getLineArray() { return (LineArray) getSupportFragmentManager().findFragmentByTag("line_array"); }
    @Override public CalcController getCurrentPage() { return (CalcController) getSupportFragmentManager().findFragmentByTag("sci_calc"); }

    /**
     * As in MainSW600, every lookup comes after setContentView and is used without a null check.
     * The line_array, history and history_ui fragments, and the history_ui view, must exist by
     * then.
     */
    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Complex.setPlatform(this);
        setContentView(R.layout.main);
        // Here we define the number of lines onscreen.
        Fragment line_array_fragment = getSupportFragmentManager().findFragmentByTag("line_array");
        LineArray line_array = (LineArray) line_array_fragment;
        line_array.buildInputs(6);
        // ensure that Memory has been initialized
        getMemory();
        // The Middleman routes input to the calculator, and the calculator and the line array both
        // hold the Middleman for callbacks.
        Middleman middleman = getMiddleman();
        ScientificCalculator calculator = getScientificCalculator();
        middleman.setInputRouter(calculator);
        // This needs the Middleman's listener list, which Middleman creates in its onCreateView.
        // The line array is the first listener and so becomes the current one.
        middleman.addThumbListener(line_array);
        calculator.setMiddleman(middleman);
        line_array.setMiddleman(middleman);
        calculator.setLineArray(line_array);
        middleman.setKeypadIndex(0);
        History history = (History) getSupportFragmentManager().findFragmentByTag("history");
        // The retained History outlives rotation, so on each onCreate it is attached again as the
        // adapter of the newly inflated history ListView.
        history.setRetainInstance(true);
        HistoryUI history_ui = (HistoryUI) getSupportFragmentManager().findFragmentByTag("history_ui");
        View view = history_ui.getView();
        ListView history_listview = view.findViewById(R.id.history_listview);
        history_listview.setAdapter(history);
        // Typing the null as Intent makes the handleIntent overload that takes an Intent the one
        // chosen.
        handleIntent((Intent) null);
    }
}
