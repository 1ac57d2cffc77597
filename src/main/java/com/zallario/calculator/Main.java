/*
 * Entry activity that never shows itself. It reads an optional value handed in by the widget,
 * picks MainSW384, MainSW600 or MainSW800 from the activity_type string resource, forwards the
 * value to that activity and finishes. A static flag records that the start came from the widget
 * until clearWidgetFlag is called.
 */
package com.zallario.calculator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

public class Main
    extends FragmentActivity
{
    private static boolean fromWidget = false;
    
    public static boolean isFromWidget() { return fromWidget; }
    public static void clearWidgetFlag() { fromWidget = false; }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // These defaults are forwarded when the intent carries no widget value.
        double output_re_up     = 0.0;
        long   output_re_down   = 1;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        
        Intent i = getIntent();
         if (i != null)
        {
            // Both extras must be present; one alone is ignored and the defaults stay.
            if (i.hasExtra("widget_output_re_up") && i.hasExtra("widget_output_re_down"))
            {
                output_re_up   = i.getDoubleExtra("widget_output_re_up", 0.0);
                output_re_down = i.getLongExtra("widget_output_re_down", 1L);
                
                fromWidget = true;
            }
        }    
       
        String activity_type = getString(R.string.activity_type);
        if (activity_type.contentEquals("main_384"))
        {
            Intent start = new Intent(this, MainSW384.class);
            start.putExtra("widget_output_re_up", output_re_up);
            start.putExtra("widget_output_re_down", output_re_down);
            startActivity(start);
            // Finishing removes this activity, so Back from the started activity does not return
            // here.
            finish();
        }
        else if (activity_type.contentEquals("main_600"))
        {
            Intent start = new Intent(this, MainSW600.class);
            start.putExtra("widget_output_re_up", output_re_up);
            start.putExtra("widget_output_re_down", output_re_down);
            startActivity(start);
            finish();
        }
        else
        {                
            // Any value other than main_384 or main_600 falls through to MainSW800.
            Intent start = new Intent(this, MainSW800.class);
            start.putExtra("widget_output_re_up", output_re_up);
            start.putExtra("widget_output_re_down", output_re_down);
            startActivity(start);
            finish();
        }
    }
}
