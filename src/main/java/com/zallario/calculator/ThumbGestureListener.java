/*
 * Turns gestures on a ThumbScroller into calls on the host activity's Middleman. A touch down
 * sends its y position, a scroll by the same pointer sends its y and vertical distance, and a
 * single tap advances the thumb listener. The pointer id recorded in onDown is shared with
 * onScroll, which ignores moves from any other pointer. The scroller's context must be a
 * CalculatorActivity, because each handler that reaches the Middleman casts it.
 */
package com.zallario.calculator;

import android.support.v4.view.MotionEventCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class ThumbGestureListener implements GestureDetector.OnGestureListener {

    final ThumbScroller scroller;
    private int pointerId;


    public ThumbGestureListener(ThumbScroller scroller){
        this.scroller = scroller;
        // Stays -1 until the first onDown.
        pointerId = -1;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {

        int pointerIndex = MotionEventCompat.getActionIndex(motionEvent);
        // Records the pointer that triggered this down event, so onScroll can match later moves
        // against it.
        pointerId = MotionEventCompat.getPointerId(motionEvent, pointerIndex);

        float y = MotionEventCompat.getY(motionEvent, pointerIndex);

        CalculatorActivity host = (CalculatorActivity) scroller.getContext();
        Middleman middleman = host.getMiddleman();
        middleman.sendPoint(y);

        return true;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        // Flings are not handled, and returning false leaves them unconsumed.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onScroll(MotionEvent origin, MotionEvent motionEvent, float v, float v1) {

        int pointerIndex = MotionEventCompat.getActionIndex(motionEvent);
        int thisPointerId = MotionEventCompat.getPointerId(motionEvent, pointerIndex);

        // only the pointer that went down drives the scroll
        if(thisPointerId != pointerId){
            return false;
        }

        float y = MotionEventCompat.getY(motionEvent, pointerIndex);

        CalculatorActivity host = (CalculatorActivity) scroller.getContext();
        Middleman middleman = host.getMiddleman();
        // v1 is the vertical scroll distance since the previous scroll callback, and it is sent
        // together with the current y.
        middleman.sendRange(y, v1);

        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {

        CalculatorActivity host = (CalculatorActivity) scroller.getContext();
        Middleman middleman = host.getMiddleman();
        middleman.advanceThumbListener();
        return true;
    }
}
