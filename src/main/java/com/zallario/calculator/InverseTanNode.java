/*
 * Function node returning Complex.atan of its single argument's value.
 */
package com.zallario.calculator;

class InverseTanNode extends OperationNode{

	public InverseTanNode(ExprTree node) {
		this.node=node;
	}

	@Override
	public Complex evaluate() {
		return Complex.atan(node.args[0].node.evaluate());
	}

}
