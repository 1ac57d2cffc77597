/*
 * Feeds every touch event on a ThumbScroller into a gesture detector driven by
 * ThumbGestureListener.
 */
package com.zallario.calculator;

import android.support.v4.view.GestureDetectorCompat;
import android.view.MotionEvent;
import android.view.View;

public class ThumbTouchListener implements View.OnTouchListener {

    final ThumbScroller scroller;
    public GestureDetectorCompat gestureDetector;



    public ThumbTouchListener(ThumbScroller scroller) {
        this.scroller = scroller;
        gestureDetector = new GestureDetectorCompat(scroller.getContext(), new ThumbGestureListener(scroller));
    }



    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // The detector's result is ignored and true is always returned, so the view consumes each
        // event and keeps receiving the rest of the gesture.
        gestureDetector.onTouchEvent(event);

        return true;
    }



}
