/*
 * Fills a panel with one tappable image per triangle multifunction. Tapping an image hands its
 * item to the multifunction_manager fragment through a MultifunctionItemClickListener.
 */
package com.zallario.calculator;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Objects;

public class TrianglePicker  implements MultifunctionLayoutSetup {
    @Override
    public void setupLayout(CalculatorActivity host, LinearLayout panel) {

        // Clears earlier contents, so repeated setup does not stack duplicate images.
        panel.removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Converts 10dp to pixels for the current display, for example 20 px at density 2.0, and
        // uses it as the top and bottom margin.
        int padding =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, host.getResources().getDisplayMetrics());

        params.setMargins(0, padding, 0, padding);

        MultifunctionManager multiManager = (MultifunctionManager)
                host.getSupportFragmentManager().findFragmentByTag("multifunction_manager");

        // imageIds and items are parallel arrays: index i pairs an image with its operation. The
        // loop runs over imageIds.length, so both arrays need the same length and order.
        int [] imageIds = new int  [2];
        imageIds[0] = R.drawable.triangle1;
        imageIds[1] = R.drawable.triangle2;

        MultifunctionItem [] items = new MultifunctionItem [2];
        items[0] = new SasTriangleOperation();
        items[1] = new SssTriangleOperation();


        for(int i = 0; i < imageIds.length; i++){
            int id = imageIds[i];

            ImageView imageView = new ImageView(host);
            Drawable drawable = host.getResources().getDrawable(id);
            imageView.setImageDrawable(drawable);
            // requireNonNull throws a NullPointerException here if no fragment is tagged
            // multifunction_manager.
            imageView.setOnClickListener(new MultifunctionItemClickListener(Objects.requireNonNull(multiManager), items[i]));
            panel.addView(imageView, params);

        }


    }
}
