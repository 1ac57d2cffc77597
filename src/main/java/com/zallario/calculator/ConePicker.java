/*
 * Fills a layout with one tappable image per cone solver, and each click goes through the
 * multifunction_manager fragment to the matching solver. Images and solvers are paired by array
 * index, so both arrays must keep the same order, and the solver array must be at least as long as
 * the image array.
 */
package com.zallario.calculator;

import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Objects;

public class ConePicker implements MultifunctionLayoutSetup {
    @Override
    public void setupLayout(final CalculatorActivity calc, LinearLayout layout) {
        // delete any existing buttons
        layout.removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        float margin = 10;
        // The 10 dp margin is converted to pixels for the screen density; at density 2.0 it
        // becomes 20 px above and below each image.
        int topBottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, calc.getResources().getDisplayMetrics());
        params.setMargins(0,topBottomMargin,0,topBottomMargin);
        MultifunctionManager m = (MultifunctionManager)calc.getSupportFragmentManager().findFragmentByTag("multifunction_manager");
        int[] imageResIds = new int[]{R.drawable.cone1,R.drawable.cone2,R.drawable.cone3};
        MultifunctionItem[] items = new MultifunctionItem[]{new ConeRadiusHeightSolver(),new ConeHeightAngleSolver(),new ConeRadiusAngleSolver()};
        for (int i = 0; i < imageResIds.length; i++) {
            ImageView button = new ImageView(calc);
            button.setImageDrawable(calc.getResources().getDrawable(imageResIds[i]));
            button.setOnClickListener(new MultifunctionItemClickListener(Objects.requireNonNull(m),items[i]));
            layout.addView(button, params);
        }
    }

}
