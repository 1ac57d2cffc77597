/*
 * Base of the evaluators; node is the ExprTree whose children evaluate reads.
 */
package com.zallario.calculator;

abstract class OperationNode{
	public ExprTree node;
	
	public abstract Complex evaluate();
}
