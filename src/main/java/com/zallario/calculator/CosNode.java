/*
 * Function node returning Complex.cos of its single argument's value.
 */
package com.zallario.calculator;

class CosNode extends OperationNode{

	public CosNode(ExprTree node) {
		this.node=node;
	}

	@Override
	public Complex evaluate() {
		return Complex.cos(node.args[0].node.evaluate());
	}

}
