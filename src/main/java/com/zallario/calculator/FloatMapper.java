/*
 * A single-method mapping from one float to another float.
 */
package com.zallario.calculator;

public interface FloatMapper {
    public float map(float x);

}
