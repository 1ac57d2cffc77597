/*
 * Evaluates the square of the first argument of its tree node.
 */
package com.zallario.calculator;

class SquareNode extends OperationNode {
    public SquareNode(ExprTree node) {
       this.node = node;
    }
    @Override
    public Complex evaluate() {
        return Complex.square(node.args[0].node.evaluate());
    }
}
