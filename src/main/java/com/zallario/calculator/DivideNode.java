/*
 * Binary node returning Complex.divide of its left subtree's value by its right subtree's value.
 */
package com.zallario.calculator;

class DivideNode extends OperationNode {

	public DivideNode(ExprTree node) {
		this.node=node;
	}

	@Override
	public Complex evaluate() {
		return Complex.divide(node.left.node.evaluate(),node.right.node.evaluate());
	}

}
