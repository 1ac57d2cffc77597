/*
 * A custom View that draws a one-variable function as a polyline inside a window given in function
 * coordinates. setFunction stores the function and the window, and narrows the sampled x range so
 * the curve ends where it leaves the window. It then sizes the vertex buffer and requests a
 * redraw. onDraw uses mapToScreen to turn the x-axis, the y-axis when zero lies strictly inside,
 * and 30 samples into pixels. fitBounds is a static helper that picks a window from points. Before
 * setFunction, onDraw draws an error message instead.
 */
package com.zallario.calculator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Vector;

public class Plot extends View{
    private float density;
    Paint axisPaint;
    Paint labelPaint;
    Paint curvePaint;
    Paint markerPaint;
    Rect clipBounds;
    /**
     * Function units with top above bottom (top > bottom), while drawArea is in pixels with top <
     * bottom; mapToScreen flips y between them.
     */
    RectF drawArea;
    FloatMapper function;
    RectF viewWindow;
    /**
     * The sampled x subrange, always within [viewWindow.left, viewWindow.right].
     */
    float xStart, xEnd;
    int sampleCount;
    //these are both used to reduce allocations.
    Point scratchPoint;
    /**
     * Holds sampleCount segments of four floats each (start x, start y, end x, end y), allocated
     * in setFunction.
     */
    float[] lineVertices;

    /**
     * takes a set of points and returns a square window centered on their mean that covers them
     * all with a small margin.
     */
    public static RectF fitBounds(Vector<Point> points){
        // Copied so the two axis points added below do not change the caller's vector.
        points = new Vector<>(points);
        Point center = new Point();

        for (Point p : points){
            center.x += p.x;
            center.y += p.y;
        }
        // The points must not be empty, or the center is divided by zero.
        center.x /= points.size();
        center.y /= points.size();
        // Adding (center.x, 0) and (0, center.y) stretches the box to reach both axes. Example:
        // (10,10) and (12,14) give center (11,12) and r = 12, so the window is left -2.2, right
        // 24.2, bottom -1.2, top 25.2.
        points.add(new Point(center.x, 0));
        points.add(new Point(0, center.y));

        Point a = new Point(Float.MAX_VALUE, Float.MAX_VALUE);
        Point b = new Point(-Float.MAX_VALUE, -Float.MAX_VALUE);
        for (Point p : points){
            a.y = Math.min(a.y, p.y);
            b.y = Math.max(b.y, p.y);
            a.x = Math.min(a.x, p.x);
            b.x = Math.max(b.x, p.x);
        }
        float r = Math.max(Math.max(Math.abs(center.x - a.x), Math.abs(center.x - b.x)),
                Math.max(Math.abs(center.y - a.y), Math.abs(center.y - b.y)));
        RectF window = new RectF();
        window.top = center.y + (1.f + .1f)*r;
        window.bottom = center.y - (1.f + .1f)*r;
        window.left = center.x - (1.f + .1f)*r;
        window.right = center.x + (1.f + .1f)*r;

        // The window is square, so a zero r makes both checks true; a single point gives a window
        // of plus or minus 4 around it.
        if (window.top == window.bottom){
            window.top = window.top + 4;
            window.bottom = window.bottom - 4;
        }
        if (window.left == window.right){
            window.left = window.left - 4;
            window.right = window.right + 4;
        }
        return window;
    }

    private boolean isOutOfRange(float y){
        return y > viewWindow.top || y < viewWindow.bottom;
    }

    /**
     * Expects a outside the window and b inside it. It halves the interval until the relative gap
     * is below 1e-5, and returns the end that is still outside.
     */
    private float bisectRoot(float a, float b){
        while (Math.abs((a - b)/b) > 1e-5){
            float m = (a + b)/2.f;
            if (isOutOfRange(function.map(m))){
                a = m;
            }else{
                b = m;
            }
        }
        return a;
    }

    private void updateRange(Vector<Point> criticalPoints){
        // When the curve is outside the window at its left edge, the search runs between that edge
        // and the leftmost critical point to find where the curve enters.
        if (isOutOfRange(function.map(viewWindow.left))){
            float minX = Float.MAX_VALUE;
            for (Point p : criticalPoints){
                minX = Math.min(p.x, minX);
            }
            xStart = bisectRoot(viewWindow.left, minX);
        }else{
            xStart = viewWindow.left;
        }
        if (isOutOfRange(function.map(viewWindow.right))){
            float maxX = -Float.MAX_VALUE;
            for (Point p : criticalPoints){
                maxX = Math.max(p.x, maxX);
            }
            xEnd = bisectRoot(viewWindow.right, maxX);
        }else{
            xEnd = viewWindow.right;
        }
        Complex.relativeError(xStart, xEnd);
    }

    public Plot(Context context, AttributeSet attrs){
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setColor(Color.rgb(0, 0, 0));
        // A throwaway TextView supplies the platform's default text size for labels.
        float textSize = new TextView(context).getTextSize();
        axisPaint.setStrokeWidth(1.f*density);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(Color.rgb(0, 0, 0));
        labelPaint.setTextSize(textSize);

        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setColor(Color.rgb(0, 0, 255));
        curvePaint.setStrokeWidth(2.f*density);

        markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markerPaint.setColor(Color.rgb(0, 0, 255));
        markerPaint.setStrokeWidth(2.f*density);

        //these two things are allocated to reduce allocations in onDraw().
        clipBounds = new Rect();
        drawArea = new RectF();

        scratchPoint = new Point();
    }

    /**
     * The result goes into scratchPoint, so callers must read it before the next call. With a
     * window of -2 to 2 on both axes and a 100×100 drawArea at 0, (0,0) maps to (50,50) and (2,2)
     * maps to (100,0).
     */
    public void mapToScreen(float x, float y){
        scratchPoint.x = drawArea.left + (drawArea.right - drawArea.left)*
                (x - viewWindow.left)/(viewWindow.right - viewWindow.left);
        scratchPoint.y = drawArea.top + (drawArea.bottom - drawArea.top)*
                (viewWindow.top - y)/(viewWindow.top - viewWindow.bottom);
    }

    public void setFunction(FloatMapper f, Vector<Point> criticalPoints, RectF window){
        function = f;
        viewWindow = window;
        // Fixed at 30 samples, so lineVertices holds 120 floats.
        sampleCount = 30;
        updateRange(criticalPoints);
        lineVertices = new float[4*sampleCount];
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // drawArea follows the canvas clip on every frame, so a size change needs no separate
        // handling.
        canvas.getClipBounds(clipBounds);
        drawArea.set(clipBounds);
        float xc = (drawArea.left + drawArea.right)/2;
        float yc = (drawArea.bottom + drawArea.top)/2;

        if (function != null){
            mapToScreen(viewWindow.left, 0);
            float fstx = scratchPoint.x;
            float fsty = scratchPoint.y;
            mapToScreen(viewWindow.right, 0);
            canvas.drawLine(fstx, fsty, scratchPoint.x, scratchPoint.y, axisPaint);

            if (0.f < viewWindow.right && 0.f > viewWindow.left){
                float t = -viewWindow.left/(viewWindow.right - viewWindow.left);
                float x0 = drawArea.left + (drawArea.right - drawArea.left)*t;
                mapToScreen(0, viewWindow.top);
                fstx = scratchPoint.x;
                fsty = scratchPoint.y;
                mapToScreen(0, viewWindow.bottom);
                canvas.drawLine(fstx, fsty, scratchPoint.x, scratchPoint.y, axisPaint);
            }

            //draw the function curve
            for (int i = 0; i < sampleCount; i++){
                // i runs from 0 to 29, so x goes from xStart to xEnd in 29 equal steps; with
                // xStart 0 and xEnd 29, x equals i.
                float x = (float) i/(sampleCount - 1)*(xEnd - xStart) + xStart;
                float y = function.map(x);
                mapToScreen(x, y);
                // Each sample writes its point as the start of segment i and as the end of segment
                // i-1.
                lineVertices[4*i] = scratchPoint.x;
                lineVertices[4*i + 1] = scratchPoint.y;
                if (i > 0){
                    lineVertices[4*(i - 1) + 2] = scratchPoint.x;
                    lineVertices[4*(i - 1) + 3] = scratchPoint.y;
                }
            }
            // The last sample starts a segment with no end, so its end is set to its own start,
            // which makes the final segment zero-length.
            lineVertices[lineVertices.length - 2] = lineVertices[lineVertices.length - 4];
            lineVertices[lineVertices.length - 1] = lineVertices[lineVertices.length - 3];
            canvas.drawLines(lineVertices, curvePaint);
        }else {
            // Paint keeps its default left alignment, so the text begins at the view's center.
            canvas.drawText("Could not draw function.", xc, yc, labelPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
