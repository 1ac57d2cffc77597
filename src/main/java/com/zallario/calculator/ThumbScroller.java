package com.zallario.calculator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A strip declared in a layout that turns drags and taps on it into thumb events for the
 * middleman's current ThumbListener. Its context must be the CalculatorActivity.
 */
public class ThumbScroller extends View {

    public ThumbScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The touch listener is set in the constructor, so every inflated instance handles touches
        // with no further setup.
        setOnTouchListener(new ThumbTouchListener(this));
    }
}
