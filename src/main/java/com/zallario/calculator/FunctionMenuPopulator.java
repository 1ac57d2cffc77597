package com.zallario.calculator;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Objects;

// Fills a layout with one image per available multifunction; clicking
// an image selects that multifunction through the manager.
public class FunctionMenuPopulator implements MultifunctionLayoutSetup {

    // Lay out the contents of the function menu.
    public void setupLayout(CalculatorActivity caller, LinearLayout layout)
    {
        // Remove any pre-existing stuff that may already be there.
        layout.removeAllViews();

        // Full-width images with a 10dp vertical margin.
        LinearLayout.LayoutParams sparams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // This converts 10 dp to pixels for the current screen density, for example 20 px at
        // density 2.0.
        int dpsparam = (int)
              TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
              10, caller.getResources().getDisplayMetrics());
        // The single params object is shared by every image added below.
        sparams.setMargins(0, dpsparam, 0, dpsparam);

        // Add one image per multifunction, each wired to select it.
        MultifunctionManager manager = (MultifunctionManager)
            caller.getSupportFragmentManager().findFragmentByTag("multifunction_manager");
        // imageList and modesList are parallel arrays and must stay the same length and order.
        int imageList[] = { R.drawable.parallelepiped };
        MultifunctionItem modesList[] = { new TriclinicMultifunction() };
        for (int i = 0; i < imageList.length; ++i) {
            ImageView image01 = new ImageView(caller);
            image01.setImageDrawable(caller.getResources().getDrawable(
                    imageList[i]));
            // requireNonNull throws here if no manager is registered under that name.
            image01.setOnClickListener(new MultifunctionItemClickListener(
                    Objects.requireNonNull(manager), modesList[i]));
            layout.addView(image01, sparams);
        }
    }
}
