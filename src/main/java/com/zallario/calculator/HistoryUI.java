/*
 * Fragment that holds the history ListView. History.addItem looks it up by the history_ui tag and
 * calls refresh after each new entry. Thumb gestures reach it through ThumbListener but are
 * ignored.
 */
package com.zallario.calculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class HistoryUI extends Fragment
        implements ThumbListener
    {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            // Inflate the layout.
            View root = inflater.inflate(R.layout.history_fragment, null);

            return root;
        }
        
        public void refresh()
        {
            View v = getView();
            if (v != null)
            {
                ListView l = v.findViewById(R.id.history_listview);
                
                // Nothing happens when the view or list is gone. Otherwise the scroll runnable is
                // posted to the list, so it runs on a later UI-thread pass rather than inside
                // addItem.
                if (l != null)
                    l.post(new HistoryScrollToEndRunnable(this, l));
            }
        }

        @Override
        public void onPoint(float x)
        {   
        }

        @Override
        public void onRange(float start_x, float x)
        {
        }
    }
