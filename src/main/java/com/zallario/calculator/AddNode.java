/*
 * Binary tree node that evaluates both subtrees and returns Complex.add of the two results.
 */
package com.zallario.calculator;

class AddNode extends OperationNode{
	public AddNode(ExprTree node){
		this.node=node;
	}
	@Override
	public Complex evaluate() {
		return Complex.add(node.left.node.evaluate(), node.right.node.evaluate());
	}

}
