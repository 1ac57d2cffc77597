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

// Custom view used to plot complex numbers as vectors in the complex plane.
public class ComplexView extends View
{
	// Calculator canvas coordinates.
	private int contentWidth;
	private int contentHeight;
	private float density;
	private float pointRadius;
	// These form a dipole
	private Complex value1;
	private Complex value2;
	
	Paint axisPaint;
	Paint textPaint;
	Paint pointPaint;
	Paint linePaint;
	Rect clipRect;
	RectF clipRectF;
	
	public ComplexView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		// Store the device density for later use in drawing.
		this.density = getResources().getDisplayMetrics().density;
		// Point radius is 5 dp, converted to pixels.
		this.pointRadius = 5.f * this.density;
				
		axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setColor(Color.rgb(0, 0, 0));
        // A throwaway TextView supplies the platform default text size, so the labels match
        // ordinary text.
        TextView demoText = new TextView(context);
        float textSize = demoText.getTextSize();
        axisPaint.setStrokeWidth(1.f*density);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.rgb(0, 0, 0));
        textPaint.setTextSize(textSize);
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(Color.rgb(0, 0, 255));
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.rgb(132, 160, 231));
        linePaint.setStrokeWidth(2.f*density);
        clipRect = new Rect();
        clipRectF = new RectF();
	}

	/**
	 * Giving two values draws both, as a dipole. setNumber sets value1 alone and clears value2.
	 */
	public void setValues(final Complex arg1, final Complex arg2)
	{
		value1 = arg1;
		value2 = arg2;
		invalidate();
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		canvas.getClipBounds(clipRect);
		clipRectF.set(clipRect);
		float centerX = (clipRectF.left + clipRectF.right)/2;
		float centerY = (clipRectF.bottom + clipRectF.top)/2;
		canvas.drawLine(clipRectF.left, (clipRectF.top + clipRectF.bottom)/2, clipRectF.right, (clipRectF.top + clipRectF.bottom)/2, axisPaint);
		canvas.drawLine((clipRectF.left + clipRectF.right)/2, clipRectF.top, (clipRectF.left + clipRectF.right)/2, clipRectF.bottom, axisPaint);
		canvas.drawText("Re", clipRectF.right*0.9f, clipRectF.top + (clipRectF.bottom - clipRectF.top)*0.6f, textPaint);
		canvas.drawText("Im", centerX*0.8f, clipRectF.top + clipRectF.bottom*0.1f, textPaint);
		if ((value1 != null) && (value2 != null))
		{
			// We're plotting the dipole.
			float first_x = (float)value1.getReal();
			float first_y = (float)value1.getImag();
			float second_x = (float)value2.getReal();
			float second_y = (float)value2.getImag();
			// Vectors are scaled so the tip reaches 90 percent of the distance from the left edge
			// to the center.
			float dipole_length = 0.9f*centerX;
			// Both points share the scale of the longer one.
			float max_length = Math.max((float)Math.hypot(first_x, first_y), (float)Math.hypot(second_x, second_y));
			// Both points are divided by the larger magnitude, which keeps their relative lengths.
			// For example, magnitudes 2 and 1 plot at the full and at half of dipole_length. Two
			// zero values plot at the origin.
			float scale_factor = max_length == 0 ? 0 : dipole_length / max_length;
			first_x = scale_factor * first_x;
			first_y = scale_factor * first_y;
			second_x = scale_factor * second_x;
			second_y = scale_factor * second_y;
			// The y coordinate is subtracted because screen y grows downward, while the imaginary
			// axis points up.
			canvas.drawLine(centerX, centerY, centerX + first_x, centerY - first_y, linePaint);
			canvas.drawCircle(centerX + first_x, centerY - first_y, pointRadius, pointPaint);
			canvas.drawLine(centerX, centerY, centerX + second_x, centerY - second_y, linePaint);
			canvas.drawCircle(centerX + second_x, centerY - second_y, pointRadius, pointPaint);
		}
		else
		{
			// Draw a vector.
			float x = (float)value1.getReal();
			float y = (float)value1.getImag();
			float maxLength = 0.9f*centerX;
			float length = (float)Math.hypot(x, y);
			float scale_factor = length == 0 ? 0 : maxLength / length;
			x = x * scale_factor;
			y = y * scale_factor;
			
			canvas.drawLine(centerX, centerY, centerX + x, centerY - y, linePaint);
			canvas.drawCircle(centerX + x, centerY - y, pointRadius, pointPaint);
		}
	}
	
	@Override
	protected void onSizeChanged(int width, int height, int oldw, int oldh)
	{
		contentWidth = width - (getPaddingLeft() + getPaddingRight());
		contentHeight = height - (getPaddingTop() + getPaddingBottom());
		super.onSizeChanged(width, height, oldw, oldh);
	}
	
	public void setNumber(final Complex value)
	{
		value1 = value;
		value2 = null;
		invalidate();
	}
}
