/*
 * Holds the subtraction node where resolveNode stopped and the number of negations it counted.
 */
package com.zallario.calculator;

class ParseResult{
	public ParseResult(ExprTree node,int negations){
		this.node=node;
		this.negations=negations;
	}

	ExprTree node;
	int negations;
}
