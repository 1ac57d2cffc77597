package com.zallario.calculator;

/**
 * Callbacks for a single selected x and for a selected x range.
 */
public interface PlotListener {
    void onPoint(float x);
    void onRange(float xmin, float xmax);

}
