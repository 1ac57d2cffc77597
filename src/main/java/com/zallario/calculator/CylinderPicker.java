/*
 * Fills the given LinearLayout with one clickable picture per cylinder variant. Tapping a picture
 * hands the matching MultifunctionItem to the MultifunctionManager fragment found by its tag. The
 * two arrays are parallel: entry i of images is the picture for entry i of items. The last three
 * pictures are the ones the cavity functions return from getImageId.
 */
package com.zallario.calculator;

import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Objects;

public class CylinderPicker implements MultifunctionLayoutSetup {
    @Override
    public void setupLayout(CalculatorActivity host, LinearLayout layout) {
        // Clears earlier children so that running setup again does not stack duplicate pictures.
        layout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Converts 10 dp to pixels for the current display density, for example 20 px at density
        // 2.0; the cast drops any fraction. The same value serves as top and bottom margin.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, host.getResources().getDisplayMetrics());
        params.setMargins(0, px, 0, px);
        // The manager is looked up once. If no fragment carries this tag, requireNonNull below
        // throws a NullPointerException during setup, before any picture is added.
        MultifunctionManager multifunctionManager = (MultifunctionManager)host.getSupportFragmentManager().findFragmentByTag("multifunction_manager");
        int[] images = {
                R.drawable.solid_cylinder,
                R.drawable.tube1,
                R.drawable.tube2,
                R.drawable.hollow_cylinder,
                R.drawable.hollow_cylinder2,
                R.drawable.hollow_cylinder3
        };
        // Must keep the same length and order as images, because the loop runs over images.length
        // and indexes items with the same i.
        MultifunctionItem[] items = {
                new CylinderFunction(),
                new RadiusWidthTubeFunction(),
                new TwoRadiusTubeFunction(),
                new CylinderCavityRWFunction(),
                new CylinderCavityW1W2Function(),
                new CylinderCavityR1R2Function()
        };
        for (int i = 0; i < images.length; i++) {
            ImageView imageView = new ImageView(host);
            imageView.setImageDrawable(host.getResources().getDrawable(images[i]));
            imageView.setOnClickListener(new MultifunctionItemClickListener(
                    Objects.requireNonNull(multifunctionManager), items[i]));
            // One params object is shared by every picture, so each gets full width, wrapped
            // height and the same margins.
            layout.addView(imageView, params);

        }
    }
}
