/*
 * Evaluates the square root of the first argument of its tree node.
 */
package com.zallario.calculator;

class SqrtNode extends OperationNode {
    public SqrtNode(ExprTree node) {
       this.node = node;
    }
    @Override
    public Complex evaluate() {
        return Complex.squareRoot(node.args[0].node.evaluate());
    }
}
