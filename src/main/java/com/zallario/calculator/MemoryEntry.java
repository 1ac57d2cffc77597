/*
 * One stored memory value: an id key, a display label, the complex quantity and the owning Memory.
 */
package com.zallario.calculator;

public class MemoryEntry {
	final Memory memory;

	public Long id;

	public CharSequence label;

	Complex quantity;

	public MemoryEntry(Memory memory, Long id, CharSequence label,
			Complex quantity) {
		this.memory = memory;
		this.id = id;
		this.label = label;
		this.quantity = quantity;
	}
}
