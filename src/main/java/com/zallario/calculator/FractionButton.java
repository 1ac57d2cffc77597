/*
 * Button that paints its own label: a, then b over a bar over c, a two-way arrow, then d over c.
 * measureGlyphs runs once in the constructor and derives every offset and height from the text
 * size at that time. onDraw places the glyphs relative to the center of the clip bounds, so the
 * label stays centered at any button size.
 */
package com.zallario.calculator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

public class FractionButton extends Button 
{
	float aOffsetX;
	float bOffsetX;
	float arrowOffsetX;
	float dOffsetX;
	float glyphHeight;
	float bHeight;
	float cHeight;
	// Width of the 'c' under the line (for construction of fraction bar).
	float cWidth;
	float dHeight;
	float baselineY;
	Rect clipBounds;
	RectF clipBoundsF;
	Rect textBounds;
	Paint textPaint;
	Paint linePaint;
	public FractionButton(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		clipBounds = new Rect();
		clipBoundsF = new RectF();
		textBounds = new Rect();
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.rgb(0, 0, 0));
		textPaint.setTextSize(this.getTextSize());
		float density = this.getResources().getDisplayMetrics().density;
		
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(Color.rgb(0, 0, 0));
		linePaint.setStrokeWidth(1.f * density);
		
		measureGlyphs(); 
	}
	
	private void measureGlyphs() 
	{
		String text = "ab\u21c6d";
		textPaint.getTextBounds(text, 0, 4, textBounds);
		// Half the height of the whole label puts the baseline below center so the glyphs straddle
		// it; integer division rounds down, e.g. a height of 21 gives 10.
		baselineY = (textBounds.bottom - textBounds.top) / 2;

		text = "ab\u21c6";
		int span = 1;
		textPaint.getTextBounds(text, 0, 1 + span + 1, textBounds);
		float arrowLength = 1.3f * (textBounds.right - textBounds.left) / 2.f;

		text = "d";
		textPaint.getTextBounds(text, 0, 1, textBounds);
		float dOverArrow = -(textBounds.right - textBounds.left) / 2;
		aOffsetX = -arrowLength + dOverArrow;
		// a starts at 0, and the centering shift below moves it along with the rest.
		aOffsetX = 0.f;

		text = "a";
		textPaint.getTextBounds(text, 0, 1, textBounds);
		// Each glyph starts 1.3 times the previous glyph's width after it, which leaves a gap.
		bOffsetX = aOffsetX + (textBounds.right - textBounds.left) * 1.3f;

		glyphHeight = textBounds.bottom - textBounds.top;

		text = "b";
		textPaint.getTextBounds(text, 0, 1, textBounds);
		bHeight = textBounds.bottom - textBounds.top;

		text = "\u21c6";
		// textBounds still holds the bounds of "b" here, so the arrow is spaced by the width of b;
		// the arrow is measured next and sets the spacing for d.
		arrowOffsetX = bOffsetX + (textBounds.right - textBounds.left) * 1.3f;
		textPaint.getTextBounds(text, 0, 1, textBounds);

		text = "d";
		dOffsetX = arrowOffsetX + (textBounds.right - textBounds.left) * 1.3f;
		textPaint.getTextBounds(text, 0, 1, textBounds);
		dHeight = textBounds.bottom - textBounds.top;
		float totalWidth = dOffsetX + (textBounds.right - textBounds.left);
		// Shifting every offset by minus half the full width centers the label; e.g. a total width
		// of 40 moves a from 0 to -20.
		float offset = -totalWidth / 2.f;
		aOffsetX += offset;
		bOffsetX += offset;
		arrowOffsetX += offset;
		dOffsetX += offset;

		text = "c";
		textPaint.getTextBounds(text, 0, 1, textBounds);
		cHeight = textBounds.bottom - textBounds.top;
		// cWidth sets the fraction bar length for both fractions.
		cWidth = textBounds.right - textBounds.left;
	}

	@Override
	public void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		canvas.getClipBounds(clipBounds);
		clipBoundsF.set(clipBounds);
		float canvasMargin = 0.5f;
		float left = clipBoundsF.left;
		float right = clipBoundsF.right;
		float top = clipBoundsF.top;
		float bottom = clipBoundsF.bottom;
		// A factor of 0.5 makes these the midpoints of the clip bounds.
		float canvasVCenter = canvasMargin * (top + bottom);
		float canvasHCenter = canvasMargin * (left + right);
		// Draw 'a' first.
		canvas.drawText("a", aOffsetX + canvasHCenter, baselineY + canvasVCenter, textPaint);
		
		// b sits three quarters of a glyph height above the baseline of a, the bar sits half a
		// height above it, and c sits below center by half a height plus its own height.
		canvas.drawText("b", bOffsetX + canvasHCenter, 
				baselineY + canvasVCenter - glyphHeight * 0.75f, textPaint);
		
		// Draw the fraction bar under the 'b'
		float a0 = canvasHCenter + bOffsetX;
		float b0 = baselineY + canvasVCenter - glyphHeight / 2.f;
		float a1 = bOffsetX + canvasHCenter + (cWidth);
		float b1 = baselineY + canvasVCenter - glyphHeight / 2.f;
		canvas.drawLine(a0, b0, a1, b1, linePaint);
		// Now draw the c at the bottom.
		canvas.drawText("c", bOffsetX + canvasHCenter, 
				canvasVCenter + glyphHeight / 2.f + cHeight, textPaint);
		
		canvas.drawText("\u21c6", arrowOffsetX + canvasHCenter,
				baselineY + canvasVCenter, textPaint);

		canvas.drawText("d", dOffsetX + canvasHCenter,
				baselineY + canvasVCenter - glyphHeight * 0.75f, textPaint);
		
		// Draw the fraction bar under the 'd'
		float a2 = canvasHCenter + dOffsetX;
		float b2 = baselineY + canvasVCenter - glyphHeight / 2.f;
		float a3 = dOffsetX + canvasHCenter + (cWidth);
		float b3 = baselineY + canvasVCenter - glyphHeight / 2.f;
		canvas.drawLine(a2, b2, a3, b3, linePaint);
		// Now draw the c at the bottom.
		canvas.drawText("c", dOffsetX + canvasHCenter, 
				canvasVCenter + glyphHeight / 2.f + cHeight, textPaint);
	}
}
