/*
 * Function node returning Complex.exponential of its single argument's value.
 */
package com.zallario.calculator;

class ExpNode extends OperationNode {
	public ExpNode(ExprTree node){
		this.node=node;
	}
	@Override
	public Complex evaluate() {
		return Complex.exponential(node.args[0].node.evaluate());
	}

}
