package com.zallario.calculator;

class LnNode extends OperationNode {

	public LnNode(ExprTree node) {
		this.node=node;
	}

	@Override
	public Complex evaluate() {
		return Complex.cubeRoot(node.args[0].node.evaluate());
	}

}
