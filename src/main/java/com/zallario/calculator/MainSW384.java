/*
 * Calculator activity with three pager pages that switches layouts by rewriting LinearLayout
 * weights on views under the content root. Pages and helpers are fragments found by tag: pages 0
 * and 1 share the sci_calc page and keypad_host, and page 2 uses the multifunction ones.
 * showImageScroller, showMultifunction, setMultifunctionResult and exitMultifunction each set the
 * weights of the same group of views, giving chosen areas a weight and resetting the rest. Each
 * mode therefore fully replaces the previous one.
 */
package com.zallario.calculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

public class MainSW384  extends CalculatorActivity
{
    /**
     * Rebuilds the params from the old width and height with weight 0, so the view keeps its size
     * but takes no spare space; margins and gravity are not carried over. The view must exist
     * under parent and sit in a LinearLayout, or the lookup or cast fails.
     */
    private void resetWeight(int id, View parent)
    {
        View v = parent.findViewById(id);
        
        LinearLayout.LayoutParams oldParams  = (LinearLayout.LayoutParams) v.getLayoutParams();
        LinearLayout.LayoutParams newParams  = new LinearLayout.LayoutParams(oldParams.width,
                                                                             oldParams.height,
                                                                             0.f);

        v.setLayoutParams(newParams);
    }
    
    /**
     * Same rebuild as resetWeight, but with the given weight and gravity. A view with weight 4
     * beside a sibling with weight 1 receives four fifths of the spare space along the parent's
     * orientation.
     */
    private void setWeight(int id, View parent, float weight, int gravity)
    {
        View v = parent.findViewById(id);
        
        LinearLayout.LayoutParams oldParams  = (LinearLayout.LayoutParams) v.getLayoutParams();
        LinearLayout.LayoutParams newParams  = new LinearLayout.LayoutParams(oldParams.width,
                                                                             oldParams.height,
                                                                             weight);
        newParams.gravity = gravity;

        v.setLayoutParams(newParams);
    }
    
    /**
     * Wrap-content size with horizontal centring and no weight; the spacers set beside it in
     * exitMultifunction take the spare space.
     */
    private void centerButtons(View parent)
    {
        View v = parent.findViewById(R.id.multifunction_button_fragment);
        
        LinearLayout.LayoutParams newParams  = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                             ViewGroup.LayoutParams.WRAP_CONTENT);
        newParams.gravity = Gravity.CENTER_HORIZONTAL;

        v.setLayoutParams(newParams);
    }
    
    /**
     * Full width, zero height and no weight, so in a vertical parent the button area gets no
     * height.
     */
    private void resetButtonLayout(View parent)
    {
        View v = parent.findViewById(R.id.multifunction_button_fragment);
        
        LinearLayout.LayoutParams newParams  = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                             0,
                                                                             0.f);
        newParams.gravity = 0;

        v.setLayoutParams(newParams);
    }

    @Override
    public CalcController getPage(int page)
    {
        CalcController  page_fragment;
        // Pages 0 and 1 use sci_calc; any other number, including out-of-range ones, gets the
        // multifunction page.
        if (page != 0 && page != 1)
            page_fragment = (CalcController) getSupportFragmentManager().findFragmentByTag("multifunction_sci_calc");
        else
            page_fragment = (CalcController) getSupportFragmentManager().findFragmentByTag("sci_calc");
        
        return page_fragment;
    }
    
    // Lay the view out to show a vertical array of inputs.
    // 
    @Override
    public void showMultifunction(MultifunctionItem mitem)
    {
        Window w = getWindow();
        View root = w.getDecorView().findViewById(android.R.id.content);
        
        // Input mode: the top area gets weight 4, the preview and line array weight 1 each, the
        // keypad 5 and memory 0.8. The result, cancel row and image scroller keep their size with
        // no weight, and the button area collapses.
        setWeight(R.id.top_mf_layout, root, 4.f, Gravity.NO_GRAVITY);
        setWeight(R.id.top_left_layout, root, 1.f, Gravity.NO_GRAVITY);
        resetWeight(R.id.image_scroller_fragment, root);
        setWeight(R.id.multifunction_preview, root, 1.f, Gravity.CENTER_VERTICAL);
        
        resetWeight(R.id.multifunction_result, root);
        
        resetWeight(R.id.cancel_button_layout, root);
        resetWeight(R.id.cancel_button_space, root);
        resetWeight(R.id.cancel_button, root);

        setWeight(R.id.multifunction_line_array, root, 1.f, Gravity.CENTER_VERTICAL);
        resetWeight(R.id.multi_button_space1, root);
        resetButtonLayout(root);
        resetWeight(R.id.multi_button_space2, root);
        setWeight(R.id.basic_number_keypad, root, 5.f, Gravity.NO_GRAVITY);
        setWeight(R.id.multifunction_memory_ui_element, root, 0.8f, Gravity.NO_GRAVITY);

        // Build the line array inputs and hand them to the calculator page.
        //
        CalcController      sci_calc = getCurrentPage();
        LineArray  line_array      = getLineArray();
        // An item with no inputs leaves the previous rows in place, since buildInputs returns
        // early on 0.
        line_array.buildInputs(mitem.getInputCount());
        // The middleman is set before the line array is registered for thumb events, because
        // onPoint calls it.
        line_array.setMiddleman(getMiddleman());
        getMiddleman().addThumbListener(line_array);
        sci_calc.setLineArray(line_array);
        
        TooltipManager tooltip = (TooltipManager) getSupportFragmentManager().findFragmentByTag("tooltip_manager");
    }
    
    // Lay the view out to show a multifunction result.
    @Override
    public void setMultifunctionResult(MultifunctionItem mitem, ButtonGridAdapter result)
    {
        // A null result leaves multifunction mode instead of showing anything.
        if (result == null)
            exitMultifunction();
        else
        {
            FragmentManager   fm = getSupportFragmentManager();
            
            Window w = getWindow();
            View root  = w.getDecorView().findViewById(android.R.id.content);

            // Result mode: the top area gets weight 9 and the result 8, and the cancel row is
            // split 8 to 2 between its spacer and its button.
            setWeight(R.id.top_mf_layout, root, 9.f, Gravity.NO_GRAVITY);
            setWeight(R.id.top_left_layout, root, 1.f, Gravity.NO_GRAVITY);
            resetWeight(R.id.image_scroller_fragment, root);
            resetWeight(R.id.multifunction_preview, root);
            setWeight(R.id.multifunction_result, root, 8.f, Gravity.NO_GRAVITY);
            
            setWeight(R.id.cancel_button_layout, root, 1.f, Gravity.NO_GRAVITY);
            setWeight(R.id.cancel_button_space, root, 8.0f, Gravity.NO_GRAVITY);
            setWeight(R.id.cancel_button, root, 2.0f, Gravity.NO_GRAVITY);

            resetWeight(R.id.multifunction_line_array, root);
            resetWeight(R.id.multi_button_space1, root);
            resetButtonLayout(root);
            resetWeight(R.id.multi_button_space2, root);
            resetWeight(R.id.basic_number_keypad, root);
            setWeight(R.id.multifunction_memory_ui_element, root, 0.8f, Gravity.NO_GRAVITY);

            MultifunctionResult result_fragment = 
                                      (MultifunctionResult) fm.findFragmentByTag("multifunction_result");
            // The multifunction_result fragment and its view must exist here, or this throws.
            LinearLayout       result_layout  = (LinearLayout) result_fragment.getView()
                                                                                  .findViewById(R.id.multifunction_result_layout);
            // The layout is cleared first so that only the newest result view is shown.
            result_layout.removeAllViews();
            LinearLayout.LayoutParams line_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                                  ViewGroup.LayoutParams.WRAP_CONTENT);
            line_params.setMargins(0, 0, 0, 0);
            
            // No view to reuse and no parent are passed; the returned view is added with
            // wrap-content size and no margins.
            result_layout.addView(result.getView(this, null, null), line_params);
        }
    }
    
    @Override
    public void setPurchaseStatus(PurchaseStatus status)
    {
        // This activity always uses the second (1) and third (2) pages.
        //
        KeypadHost host = getKeypad(1);
        // In getKeypad, page 0 maps to the same host as page 1, so these two calls cover all three
        // pages.
        if (host != null)
            host.setUpgradeState(status);
        
        host = getKeypad(2);
        if (host != null)
            host.setUpgradeState(status);
    }
    
    @Override
    public KeypadHost getKeypad(int page)
    {
        KeypadHost  host;
        // The three valid pages match getPageCount: 0 and 1 share keypad_host, 2 uses
        // multifunction_keypad_host, and anything else throws.
        switch (page)
        {
        case 0:
        case 1: 
            host = (KeypadHost) getSupportFragmentManager().findFragmentByTag("keypad_host");
            break;
            
        case 2: 
            host = (KeypadHost) getSupportFragmentManager().findFragmentByTag("multifunction_keypad_host");
            break;
            
        default:
            throw new RuntimeException("invalid page number");
        }
        
        return host;
    }

    @Override
    public int getPageCount()
    {
        return 3;
    }

    @Override
    public void exitMultifunction()
    {
        FragmentManager        fm        = getSupportFragmentManager();
        // Only the main keypad host is reset here.
        KeypadHost             host      = (KeypadHost) fm.findFragmentByTag("keypad_host");
        if (host != null)
            host.reset();
 
        Window w = getWindow();
        View root = w.getDecorView().findViewById(android.R.id.content);
        
        // Clear weight assignments set when multifunction preview, input, etc. was displayed.
        //
        resetWeight(R.id.top_mf_layout, root);
        resetWeight(R.id.top_left_layout, root);
        
        resetWeight(R.id.image_scroller_fragment, root);
        resetWeight(R.id.multifunction_preview, root);
        
        resetWeight(R.id.multifunction_result, root);
        
        resetWeight(R.id.cancel_button_layout, root);
        resetWeight(R.id.cancel_button_space, root);
        resetWeight(R.id.cancel_button, root);

        resetWeight(R.id.multifunction_line_array, root);
        
        
        // Set the button section to the right bounds size for multi 
        // function keys.
        // 
        setWeight(R.id.multi_button_space1, root, 1, Gravity.NO_GRAVITY);
        centerButtons(root);
        setWeight(R.id.multi_button_space2, root, 1, Gravity.NO_GRAVITY);
        
        resetWeight(R.id.basic_number_keypad, root);
        resetWeight(R.id.multifunction_memory_ui_element, root);
        
        MultifunctionManager multi = (MultifunctionManager) fm.findFragmentByTag("multifunction_manager");
        // The manager may be absent, so the scroller is cleared only when the manager is found.
        if (multi != null)
            multi.clearScroller();
    }

    @Override
    public void showImageScroller()
    {
        Window w = getWindow();
        View root = w.getDecorView().findViewById(android.R.id.content);
        
        // Restore weight settings.
        //
        setWeight(R.id.top_mf_layout, root, 1.f, Gravity.NO_GRAVITY);
        setWeight(R.id.top_left_layout, root, 1.f, Gravity.NO_GRAVITY);
        // Scroller mode: the image scroller gets weight 9 and is centred horizontally, the cancel
        // row keeps its 8 to 2 split, and everything else is reset.
        setWeight(R.id.image_scroller_fragment, root, 9.f, Gravity.CENTER_HORIZONTAL);
        
        resetWeight(R.id.multifunction_preview, root);
        
        resetWeight(R.id.multifunction_result, root);
        
        setWeight(R.id.cancel_button_layout, root, 1.f, Gravity.NO_GRAVITY);
        setWeight(R.id.cancel_button_space, root, 8.0f, Gravity.NO_GRAVITY);
        setWeight(R.id.cancel_button, root, 2.0f, Gravity.NO_GRAVITY);

        resetWeight(R.id.multifunction_line_array, root);
        
        resetWeight(R.id.multi_button_space1, root);
        resetButtonLayout(root);
        resetWeight(R.id.multi_button_space2, root);
        
        resetWeight(R.id.basic_number_keypad, root);
        resetWeight(R.id.multifunction_memory_ui_element, root);
    }

    // Extending classes should specify an implementation for the memory interface.
    // 
    @Override
    public MemoryUI getMemoryUI()
    {
        CustomPager pager = findViewById(R.id.pager);
        int page = pager.getCurrentItem();
        MemoryUI returnView = null;

        // The result depends on the page currently shown; page 0 throws.
        switch (page)
        {
            case 1:
                returnView =  (MemoryUI)
                        getSupportFragmentManager().findFragmentByTag("main_memory_ui_element");
                break;
            case 2:
                returnView =  (MemoryUI)
                        getSupportFragmentManager().findFragmentByTag("multifunction_memory_ui_element");
                break;
            default:
                throw new RuntimeException("Should not be able to request MemoryUI on this page");
        }
        return returnView;
    }

    // Return the identifying tag for memory layouts.
    @Override
    public String[] getMemoryTags()
    {
        // The same two tags, in the same order, that getMemoryUI looks up for pages 1 and 2.
        return new String[]{"main_memory_ui_element", "multifunction_memory_ui_element"};
    }

    @Override
    public LineArray getLineArray()
    {
        return (LineArray) getSupportFragmentManager().findFragmentByTag("multifunction_line_array");
    }

    @Override
    public CalcController getCurrentPage()
    {
        Fragment  f = getSupportFragmentManager().findFragmentByTag("multifunction_sci_calc");
        // Calls setRetainInstance(true) on the fragment every time it is fetched; it must exist or this throws.
        f.setRetainInstance(true);
        return (CalcController) f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered with Complex before the layout and pager are built.
        Complex.setPlatform(this);

        setContentView(R.layout.nexus4_pager);
        FragmentManager   fm        = getSupportFragmentManager();
        CustomPager     pager = findViewById(R.id.pager);
        
        // Keep the pages beside the current one loaded.
        //
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new MainPagerAdapter(this, fm));
        
        // Start on the center page.
        //
        pager.setCurrentItem(1);
        
        // The listener is attached after the starting page is set, so that first jump is not
        // reported to it.
        pager.setOnPageChangeListener(new PageChangeListener(this));
    }

   
}
