/*
 * Confirm handler for renaming a memory entry. It builds "label = value" from the typed text and
 * the first button's current text, sets that on every non-null button for the entry, and stores it
 * as the entry's label in memory.
 */
package com.zallario.calculator;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.widget.Button;
import android.widget.EditText;

class MemoryEditClickListener implements DialogInterface.OnClickListener {
	final MemoryUI memoryUI;

	private final EditText textField;
	private final Button[] buttons;
	private final Long memoryKey;

	MemoryEditClickListener(MemoryUI memoryUI, EditText textField,
			Button[] buttons, Long memoryKey) {
		this.memoryUI = memoryUI;
		this.textField = textField;
		this.buttons = buttons;
		this.memoryKey = memoryKey;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SpannableStringBuilder nsb = new SpannableStringBuilder();
		nsb.append(textField.getText());
		nsb.append(" = ");
		nsb.append(buttons[0].getText());

		for (Button button : buttons) {
			if (button != null)
				button.setText(nsb);
		}

		memoryUI.memory.setEntryLabel(memoryKey, nsb);
	}
}
