package com.zallario.calculator;

/**
 * Callbacks for a touch at x and for a drag at x by delta.
 */
public interface ThumbListener {
    void onPoint(float x);
    void onRange(float x, float delta);

}
