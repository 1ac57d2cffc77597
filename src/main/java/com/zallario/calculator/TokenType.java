/*
 * The categories that a TokenSpan's type can take.
 */
package com.zallario.calculator;

enum TokenType 
  {
	named_value,
	open,
	close,
	number,
	other,
	 comma,
	 arithmetic;
  }
