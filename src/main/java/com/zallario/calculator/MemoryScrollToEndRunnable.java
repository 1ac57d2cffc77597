/*
 * Runnable that scrolls the given horizontal scroll view fully to its right end, bringing the last
 * item into view.
 */
package com.zallario.calculator;

import android.view.View;
import android.widget.HorizontalScrollView;

class MemoryScrollToEndRunnable implements Runnable {
	final MemoryUI memoryUI;

	private final HorizontalScrollView scrollView;

	MemoryScrollToEndRunnable(MemoryUI memoryUI, HorizontalScrollView scrollView) {
		this.memoryUI = memoryUI;
		this.scrollView = scrollView;
	}

	@Override
	public void run() {
		scrollView.fullScroll(View.FOCUS_RIGHT);
	}
}
