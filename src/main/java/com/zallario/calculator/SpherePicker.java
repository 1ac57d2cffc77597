/*
 * Fills a list with one clickable image for each sphere calculation. Each click hands that image's
 * MultifunctionItem to the fragment tagged multifunction_manager. Icons and functions are paired
 * by index, so both arrays must keep the same length and order.
 */
package com.zallario.calculator;

import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Objects;

public class SpherePicker  implements MultifunctionLayoutSetup {

    public SpherePicker() {
    }

    @Override
    public void setupLayout(CalculatorActivity host, LinearLayout designList) {
        // Clears earlier entries so that calling setup again does not add duplicate images.
        designList.removeAllViews();

        LinearLayout.LayoutParams marginParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Converts 10 dp to pixels for the current display; this margin goes above and below each
        // image.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, host.getResources().getDisplayMetrics());
        marginParams.setMargins(0, margin, 0, margin);
        MultifunctionManager manager = (MultifunctionManager) host.getSupportFragmentManager().findFragmentByTag("multifunction_manager");
        int[] icons = new int[]{R.drawable.sphere_radii,
                R.drawable.sphere_two_radii,
                R.drawable.sphere_radii_width,
                R.drawable.sphere_radii_width2};
        MultifunctionItem[] funcs = new MultifunctionItem[]{
                new SphereRadiusFunction(),
                new SphericalTwoRadiiFunction(),
                new SphericalCavityFunction(),
                new SphericalShellWidthFunction()
        };
        for(int i=0; i<icons.length;i++){
            ImageView image = new ImageView(host);
            image.setImageDrawable(host.getResources().getDrawable(icons[i]));
            // requireNonNull throws during setup if the manager fragment is missing, instead of
            // when the image is first clicked.
            image.setOnClickListener(new MultifunctionItemClickListener(Objects.requireNonNull(manager), funcs[i]));
            designList.addView(image, marginParams);
        }

    }
}
