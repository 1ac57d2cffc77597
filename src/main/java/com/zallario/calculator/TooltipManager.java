/*
 * A fragment whose showTooltip maps a hint number to its string and shows that string as a long
 * toast the first time only. It records the number as shown before the toast appears.
 */
package com.zallario.calculator;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * A view-less fragment that shows each hint once, as a toast. The ids shown are kept in the
 * SharedPreferences "tooltips", so a hint does not come back after a restart.
 */
public class TooltipManager extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflates invisible_fragment without attaching it; the fragment manager adds the view
        // itself.
        return inflater.inflate(R.layout.invisible_fragment, container, false);
    }

    public void showTooltip(int id, FragmentActivity activity)
    {
        int text_id;
        switch (id)
        {
            case 1: text_id = R.string.tooltip_multifunction; break;
            case 2: text_id = R.string.tooltip_start; break;
            case 3: text_id = R.string.tooltip_memory; break;
            case 4: text_id = R.string.tooltip_exponent; break;
            case 5: text_id = R.string.tooltip_complex; break;
            case 6: text_id = R.string.tooltip_fraction; break;
            case 9: text_id = R.string.tooltip_multivalued; break;
            case 10: text_id = R.string.tooltip_conversion; break;
            // Numbers with no hint here, such as 7 or 8, show nothing and record nothing.
            default: return;
        }
        SharedPreferences shown = activity.getSharedPreferences("tooltips", Context.MODE_PRIVATE);
        // Each hint has its own flag, so id 3 is stored under tooltip_3.
        String key = "tooltip_" + id;
        if (shown.getBoolean(key, false)) return;
        // commit writes synchronously, so the flag is saved before the toast, and a repeat call
        // for the same id returns early.
        shown.edit().putBoolean(key, true).commit();
        Toast.makeText(activity, text_id, Toast.LENGTH_LONG).show();
    }
}
