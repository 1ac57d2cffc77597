/*
 * Function node returning Complex.acos of its single argument's value.
 */
package com.zallario.calculator;

class InverseCosNode extends OperationNode{

	public InverseCosNode(ExprTree node) {
		this.node=node;
	}

	@Override
	public Complex evaluate() {
		return Complex.acos(node.args[0].node.evaluate());
	}

}
