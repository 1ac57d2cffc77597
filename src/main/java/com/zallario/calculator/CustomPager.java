/*
 * ViewPager that holds off page swipes while the touched HorizontalScrollView or FrameLayout has a
 * first child wider than itself, so that child's content can be dragged instead.
 */
package com.zallario.calculator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

public class CustomPager extends ViewPager 
{
	public CustomPager(Context context)
	{
		super(context);
	}

	public CustomPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	private boolean hasHorizontalOverflow(View v)
	{
		boolean ret = false;
		if (v instanceof HorizontalScrollView)
		{
			HorizontalScrollView hstv = (HorizontalScrollView) v;
			View h_child = hstv.getChildAt(0);
			// A view with no child counts as width 0 and never overflows.
			int childWidth = h_child == null ? 0 : h_child.getWidth();
			int width = v.getWidth();
			if (childWidth > width)
			{
				ret = true;
			}
		}
		else if (v instanceof FrameLayout)
		{
			FrameLayout fl = (FrameLayout) v;
			View fl_child = fl.getChildAt(0);
			int childWidth = fl_child == null ? 0 : fl_child.getWidth();
			int width = v.getWidth();
			if (childWidth > width)
			{
				ret = true;
			}
		}
		return ret;
	}

	// A child whose content is wider than itself also counts as scrollable.
	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y)
	{
		boolean ret = super.canScroll(v, checkV, dx, x, y);
		// checkV is false when the pager tests itself, so only its descendants can claim the drag
		// through overflow.
		ret = ret || (checkV && hasHorizontalOverflow(v));
		return ret;
	}
}
