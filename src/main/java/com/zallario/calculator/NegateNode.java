/*
 * Evaluates nodes built by ExpressionParser.negate by applying Complex.negate to their one
 * argument.
 */
package com.zallario.calculator;

class NegateNode extends OperationNode {

	public NegateNode(ExprTree node) {
		this.node=node;
	}

	@Override
	public Complex evaluate() {
		return Complex.negate(node.args[0].node.evaluate());
	}
}
