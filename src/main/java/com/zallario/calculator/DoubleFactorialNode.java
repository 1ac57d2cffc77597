/*
 * Reads its operand from the left subtree rather than args, and applies Complex.doubleFactorial to
 * that value.
 */
package com.zallario.calculator;

class DoubleFactorialNode extends OperationNode {

	public DoubleFactorialNode(ExprTree node) {
		this.node=node;
	}

	@Override
	public Complex evaluate() {
		return Complex.doubleFactorial(node.left.node.evaluate());
	}

}
