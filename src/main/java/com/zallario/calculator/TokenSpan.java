/*
 * Pairs a token's type with an integer position.
 */
package com.zallario.calculator;

public class TokenSpan {

  TokenType type;
  int position;

  public TokenSpan(TokenType type, int position) {
    this.type = type;
    this.position = position;
  }
}
