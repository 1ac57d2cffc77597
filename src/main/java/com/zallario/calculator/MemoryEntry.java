package com.zallario.calculator;

/**
 * One stored memory value, with its key, display label and exact quantity.
 */
public class MemoryEntry {
	final Memory memory;

	public Long value;

	public CharSequence label;

	Complex quantity;

	public MemoryEntry(Memory memory, Long value, CharSequence label,
			Complex quantity) {
		this.memory = memory;
		this.value = value;
		this.label = label;
		this.quantity = quantity;
	}
}
