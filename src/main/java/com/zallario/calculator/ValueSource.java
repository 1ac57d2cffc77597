/*
 * Supplies a complex value for an integer index, such as k.
 */
package com.zallario.calculator;

interface ValueSource {
	public Complex getValue(int idx);
}
