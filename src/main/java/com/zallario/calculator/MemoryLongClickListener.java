/*
 * Long press on a memory button deletes the entry from memory, then removes its button from each
 * memory UI fragment listed by getMemoryTags that currently has a view. Returning true consumes
 * the long press, so no click follows.
 */
package com.zallario.calculator;

import android.view.View;

public class MemoryLongClickListener implements View.OnLongClickListener {
	final MemoryUI memoryUI;

	Long entryId;

	CalculatorActivity host;

	public MemoryLongClickListener(MemoryUI memoryUI, Long entryId,
			CalculatorActivity host) {
		this.memoryUI = memoryUI;
		this.entryId = entryId;
		this.host = host;
	}

	@Override
	public boolean onLongClick(View v) {
		memoryUI.memory.removeEntry(entryId);

		for (String tag : host.getMemoryTags()) {
			MemoryUI memoryUI = (MemoryUI) host.getSupportFragmentManager()
					.findFragmentByTag(tag);

			if (memoryUI != null && memoryUI.getView() != null) {
				memoryUI.removeButton(entryId);
			}
		}

		return true;
	}
}
