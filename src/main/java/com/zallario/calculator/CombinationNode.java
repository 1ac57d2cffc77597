/*
 * Evaluates the first two argument subtrees and passes their values to Complex.choose.
 */
package com.zallario.calculator;

class CombinationNode extends OperationNode{

	public CombinationNode(ExprTree node) {
		this.node=node;
	}

	@Override
	public Complex evaluate() {
		return Complex.choose(node.args[0].node.evaluate(),node.args[1].node.evaluate());
	}

}
