/*
 * Draws a pair of axes through the middle of the view and a filled wedge that starts at the
 * positive horizontal axis, sized by the angle last given to setAngle. setAngle stores the angle
 * in degrees and invalidates, and onDraw reads it back on the next pass.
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

// Custom view used to plot angles in the complex plane.
public class AngleView extends View
{
	// Calculator canvas coordinates.
	private int contentWidth;
	private int contentHeight;
	private float density;
	Paint axisPaint;
	Paint textPaint;
	Paint arcPaint;
	Paint strokePaint;
	Rect clipRect;
	RectF clipRectF;
	// Angle that needs to be drawn
	private float sweepAngle;
	
	public AngleView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		// Store the device density for later use in drawing.
		this.density = getResources().getDisplayMetrics().density;
		axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setColor(Color.rgb(0, 0, 0));
        axisPaint.setStrokeWidth(1.f*density);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.rgb(0, 0, 0));
        textPaint.setTextSize(24*3/3);
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(Color.rgb(132, 160, 231));
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.rgb(0, 0, 255));
        strokePaint.setStrokeWidth(2.f*density);
        clipRect = new Rect();
        clipRectF = new RectF();
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// The clip bounds give the drawing area, and the wedge's oval is this whole rectangle, so
		// a view that is not square gives an elliptical wedge.
		canvas.getClipBounds(clipRect);
		clipRectF.set(clipRect);
		float centerX = (clipRectF.left + clipRectF.right)/2;
		float centerY = (clipRectF.bottom + clipRectF.top)/2;
		canvas.drawLine(clipRectF.left, (clipRectF.top + clipRectF.bottom)/2, clipRectF.right, (clipRectF.top + clipRectF.bottom)/2, axisPaint);
		canvas.drawLine((clipRectF.left + clipRectF.right)/2, clipRectF.top, (clipRectF.left + clipRectF.right)/2, clipRectF.bottom, axisPaint);
		// Canvas angles grow clockwise, so the sweep is negated to draw positive angles
		// counterclockwise, and useCenter true closes the arc to the center as a wedge; 90 degrees
		// fills from the right axis up to the top one.
		canvas.drawArc(clipRectF, 0.f, -sweepAngle, true, arcPaint);
	}
	
	@Override
	protected void onSizeChanged(int width, int height, int oldw, int oldh)
	{
		contentWidth = width - (getPaddingLeft() + getPaddingRight());
		contentHeight = height - (getPaddingTop() + getPaddingBottom());
		super.onSizeChanged(width, height, oldw, oldh);
	}
	
	public void setAngle(final Complex value)
	{
		// The real part is taken as radians and turned into degrees, e.g. pi/2 gives 90, and
		// invalidate schedules onDraw to show it.
		this.sweepAngle = (float)(value.getReal() * 180.0 / Math.PI);
		invalidate();
	}
}
