/*
 * Fragment showing rows of left and right input fields with labels. buildInputs replaces the rows
 * with row_count inflated input_field views and fills four parallel arrays indexed by row;
 * initViews instead makes one detached row. A thumb drag arrives as onPoint then onRange, which
 * turns horizontal distance into a row index and asks the Middleman to show that page, so
 * setMiddleman must come first. onDestroyView drops the arrays, after which getInputCount reports
 * 0.
 */
package com.zallario.calculator;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LineArray extends Fragment
    implements ThumbListener
{
    /**
     * Parallel per-row arrays: index i in all four refers to the same row, and all four have one
     * length after initViews or buildInputs.
     */
    TextView leftInputs[];
    TextView rightInputs[];
    private TextView leftLabels[];
    private TextView rightLabels[];
    
    /**
     * startX and dragStartIndex are captured by onPoint and stay fixed for the whole drag.
     * currentIndex is the last index shown, so a page is shown again only when the index changes.
     */
    private float   startX;
    private int     currentIndex;
    private int     dragStartIndex;
    
    private Middleman middleman;
    
    private LinearLayout rootLayout;
    private LinearLayout contentLayout;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout.
        return inflater.inflate(R.layout.line_array_fragment, container, false);
    }
    
    void selectIndex(int idx, boolean alwaysSet)
    {
        middleman.selectPage(idx, alwaysSet);
    }
    
    public TextView getLeftInput(int i)
    {
        return leftInputs[i];
    }

    public TextView getRightInput(int i)
    {
        return rightInputs[i];
    }

    public int getInputCount()
    {
        // The arrays are null before setup and after onDestroyView, which gives 0.
        return rightInputs == null ? 0 : rightInputs.length;
    }

    public TextView getLeftLabel(int i)
    {
        return leftLabels[i];
    }

    public TextView getRightLabel(int i)
    {
        return rightLabels[i];
    }

    @Override
    public void onPoint(float x)
    {
        startX = x;
        dragStartIndex = middleman.getActivePageIndex();
        currentIndex = dragStartIndex;
    }
    
    @Override
    public void onRange(float x, float x_delta)
    {
        int  pixels_to_units_div = 20;
        
        // Every 20 pixels dragged moves the selection by one row, wrapping around.
        int  new_idx =  (int) ((x - startX) / pixels_to_units_div) + dragStartIndex;
        // Java's % keeps the sign, so negative values are shifted up. Example with 4 rows,
        // dragStartIndex 1, startX 100 and x 30: (30-100)/20 = -3.5 truncates to -3, plus 1 is -2,
        // -2 % 4 is -2, and adding 4 selects row 2.
        new_idx  = new_idx % rightInputs.length;
        if (new_idx < 0)
            new_idx += rightInputs.length;
        // Moves within the same 20-pixel step keep the same index, so showPage is not called
        // again.
        if (new_idx != currentIndex)
        {
            middleman.showPage(new_idx);
        }
        
        currentIndex = new_idx;
    }
    
    /**
     * Hides the first count labels by giving them zero width and empty text.
     */
    void clearLabels(int count)
    {
        if (rightLabels != null)
        {
            // Math.min lets count exceed the row count without running past the end of the array.
            for (int q = 0; q < Math.min(count, rightLabels.length); ++q)
            { 
                // Zero width with zero weight gives the label no horizontal space.
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(0,
                                                                                     ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                     0.f);
                
                rightLabels[q].setLayoutParams(lineParams);
                rightLabels[q].setText("");
            }
        }
    }
    
    void setRightLabel(int idx, String label)
    {
        rightLabels[idx].setText(label);
        
        // Wrap-content width restores the space that clearLabels took away.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                             ViewGroup.LayoutParams.MATCH_PARENT);
        rightLabels[idx].setLayoutParams(lineParams);
    }

    public void setMiddleman(Middleman middleman)
    {
        this.middleman = middleman;
    }
    
    /**
     * Makes one row of TextViews that is not attached to any layout, with inputs showing "0", so
     * the getters have something to return before buildInputs runs.
     */
    public void initViews(Context context)
    {
        rightInputs = new TextView[1];
        rightLabels = new TextView[1];

        leftInputs = new TextView[1];
        leftLabels = new TextView[1];

        rightInputs[0] = new TextView(context);
        rightInputs[0].setText("0");

        rightLabels[0] = new TextView(context);

        leftInputs[0] = new TextView(context);
        leftInputs[0].setText("0");

        leftLabels[0] = new TextView(context);
    }
    
    public void buildInputs(int row_count)
    {
        // When no rows are requested, the previous arrays and views are kept unchanged.
        if (row_count == 0)
            return;

        Context           context  = getActivity();
        getView();
        LayoutInflater  inflater = LayoutInflater.from(context);

        rightInputs           = new TextView[row_count];
        rightLabels           = new TextView[row_count];

        leftInputs            = new TextView[row_count];
        leftLabels            = new TextView[row_count];

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = (int) getActivity().getResources().getDimension(R.dimen.min_input_height);

        LinearLayout root = (LinearLayout) getView().findViewById(R.id.line_array_layout);
        // Old rows are removed so that a rebuild does not stack onto the previous one.
        root.removeAllViews();

        LinearLayout.LayoutParams all_lines_params  = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1.f);
        // Width 0 and weight 0 leave the left fields with no width. This one object is set on
        // every left field and is never changed afterward.
        LinearLayout.LayoutParams left_line_params  = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                0.f);
        
        for (int i = 0; i < row_count; ++i)
        {
            // The first row has no top margin, so the gap appears only between rows.
            int v_margin = i == 0 ? 0 : (int) context.getResources()
                    .getDimension(R.dimen.input_vertical_margin);
            // Each row gets its own copy of all_lines_params, since addView keeps the object.
            all_lines_params = new LinearLayout.LayoutParams(all_lines_params);
            all_lines_params.setMargins(0, v_margin, 0, 0);
            
            View v = inflater.inflate(R.layout.input_field, null);

            // Create a click listener for both left and right fields.
            //
            LineArrayClickListener r_click = new LineArrayClickListener(this);
            // Each field gets its own listener, and each listener holds this fragment.
            LineArrayClickListener l_click = new LineArrayClickListener(this);
            
            TextView right_v = (TextView) v.findViewById(R.id.right_input);
            right_v.setText("0");
            right_v.setBackgroundResource(R.drawable.flat_unfocused);
            right_v.setPadding(0,  0, 0, 0);
            right_v.setOnClickListener(r_click);
            rightInputs[i] = right_v;

            TextView right_label = (TextView) v.findViewById(R.id.right_label);
            rightLabels[i] = right_label;

            TextView left_v = (TextView) v.findViewById(R.id.left_input);
            left_v.setText("0");
            left_v.setBackgroundResource(R.drawable.flat_unfocused);
            left_v.setPadding(0,  0, 0, 0);
            left_v.setOnClickListener(l_click);
            left_v.setLayoutParams(left_line_params);
            leftInputs[i] = left_v;

            leftLabels[i] = (TextView) v.findViewById(R.id.left_label);
            
            // Height 0 with weight 1 on every row splits the layout's height equally among the
            // rows.
            root.addView(v, all_lines_params);
        }
    }

    @Override
    public void onDestroyView()
    {
        rootLayout = null;
        contentLayout = null;
        // Clearing the arrays lets getInputCount report 0 and stops the fragment from holding
        // views of the destroyed layout.
        leftLabels = null;
        rightLabels = null;
        rightInputs = null;
        leftInputs = null;
        super.onDestroyView();
    }
}
