package com.zallario.calculator;

/**
 * An expression split at a binary operator: the operator and the texts on either side.
 */
class OperatorSplit{
	/**
	 * The parts are kept as text; nothing is parsed or checked here.
	 */
	public OperatorSplit(String operator,String left,String right){
		this.operator=operator;
		this.left=left;
		this.right=right;
	}

	String operator;
	String left;
	String right;
}
