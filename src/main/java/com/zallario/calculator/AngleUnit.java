/*
 * Lists the two angle units, radians and degrees.
 */
package com.zallario.calculator;

public enum AngleUnit {
	RADIANS, DEGREES
}
