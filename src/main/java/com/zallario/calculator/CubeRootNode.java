/*
 * Returns the complex cube root of its node's evaluated first argument.
 */
package com.zallario.calculator;

class CubeRootNode extends OperationNode {

	public CubeRootNode(ExprTree node) {
		this.node=node;
	}

	@Override
	public Complex evaluate() {
		return Complex.cubeRoot(node.args[0].node.evaluate());
	}

}
