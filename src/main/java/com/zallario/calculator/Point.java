/*
 * A mutable two-dimensional float coordinate that defaults to the origin.
 */
package com.zallario.calculator;

public class Point {
  float x = 0.f;
  float y = 0.f;

  Point() {
  }

  Point(float x, float y) {
    this.x = x;
    this.y = y;
  }
}
