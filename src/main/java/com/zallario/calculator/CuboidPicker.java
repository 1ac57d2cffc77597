/*
 * Fills a list with one tappable picture per cuboid calculation. Each drawable is paired with the
 * matching function object, so a tap hands that function to the multifunction manager fragment.
 */
package com.zallario.calculator;

import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Objects;

public class CuboidPicker implements MultifunctionLayoutSetup {
    @Override
    public void setupLayout(CalculatorActivity host, LinearLayout linearLayout) {
        // Clearing first keeps repeated setup calls from stacking duplicate pictures.
        linearLayout.removeAllViews();

        // Prepare a LayoutParams object for new children.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Converts 10 dip to pixels for the current screen, for example 20 px at a density of 2.0.
        // The same params object is shared by every child.
        int verticalMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, host.getResources().getDisplayMetrics());
        params.setMargins(0, verticalMargin, 0, verticalMargin);

        // Add an ImageView with a click listener for each multifunction.
        MultifunctionManager manager = (MultifunctionManager) host.getSupportFragmentManager().findFragmentByTag("multifunction_manager");

        // This array runs parallel to items: entry i of both arrays describes the same shape, and
        // the loop runs over this array's length.
        int imageIds[] = new int[] {
                R.drawable.box1,
                R.drawable.box2,
                R.drawable.box3
        };

        MultifunctionItem items[] = new MultifunctionItem[] {
                new CuboidFunction(),
                new HollowCuboidFunction(),
                new ShellCuboidFunction()
        };

        for(int i = 0; i < imageIds.length; i++) {
            ImageView imageView = new ImageView(host);
            imageView.setImageDrawable(host.getResources().getDrawable(imageIds[i]));
            // requireNonNull throws if no fragment with that tag was found.
            imageView.setOnClickListener(new MultifunctionItemClickListener(Objects.requireNonNull(manager), items[i]));
            linearLayout.addView(imageView, params);
        }
    }
}
