/*
 * Function node returning Complex.cosh of its single argument's value.
 */
package com.zallario.calculator;

class HyperbolicCosNode extends OperationNode{

	public HyperbolicCosNode(ExprTree node) {
		this.node=node;
	}

	@Override
	public Complex evaluate() {
		return Complex.cosh(node.args[0].node.evaluate());
	}

}
