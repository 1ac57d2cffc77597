/*
 * Function node returning Complex.cube of its single argument's value.
 */
package com.zallario.calculator;

class CubeNode extends OperationNode{

	public CubeNode(ExprTree node) {
		this.node=node;
	}

	@Override
	public Complex evaluate() {
		return Complex.cube(node.args[0].node.evaluate());
	}

}
