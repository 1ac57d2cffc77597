/*
 * Fragment wrapping a vertical ScrollView that thumb drags scroll through onRange. The references
 * taken in onCreateView are dropped in onDestroyView, so drags that arrive later do nothing.
 */
package com.zallario.calculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class ImageScroller extends Fragment implements ThumbListener
{
    private ScrollView scroller;
    private LinearLayout scrollerLayout;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout.
        View root = inflater.inflate(R.layout.image_scroller_fragment, container, false);

        scroller = (ScrollView) root.findViewById(R.id.image_scroller);
        scrollerLayout = (LinearLayout) scroller.findViewById(R.id.image_scroller_layout);
        
        return root;
    }
    


    @Override
    public void onPoint(float x)
    {
    }

    @Override
    public void onRange(float start_x, float x_delta)
    {
        if (scroller != null)
        {
            // Three pixels per call plus three per unit of x_delta, truncated: x_delta 0 gives 3,
            // and 1.5 gives 7 (7.5 truncated). The negated amount moves the content back toward
            // the top when the amount is positive.
            int scroll_amt = (int) (3.f * (1.f + x_delta)); 
            scroller.scrollBy(0, -scroll_amt);
        }
    }

    @Override
    public void onDestroyView()
    {
        scroller = null;
        scrollerLayout = null;
        
        super.onDestroyView();
    }
}
