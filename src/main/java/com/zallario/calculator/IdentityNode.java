package com.zallario.calculator;

class IdentityNode extends OperationNode {

	public IdentityNode(ExprTree node) {
		this.node=node;
	}

	@Override
	public Complex evaluate() {
		return Complex.doubleFactorial(node.left.node.evaluate());
	}

}
