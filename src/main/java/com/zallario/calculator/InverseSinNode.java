/*
 * Function node returning Complex.asin of its single argument's value.
 */
package com.zallario.calculator;

class InverseSinNode extends OperationNode{

	public InverseSinNode(ExprTree node) {
		this.node=node;
	}

	@Override
	public Complex evaluate() {
		return Complex.asin(node.args[0].node.evaluate());
	}

}
