/*
 * Evaluates Complex.subtract on the left child's value, then the right child's value, in that
 * order.
 */
package com.zallario.calculator;

class SubtractNode extends OperationNode {
    public SubtractNode(ExprTree node) {
       this.node = node;
    }
    @Override
    public Complex evaluate() {
        return Complex.subtract(
                node.left.node.evaluate(),
                node.right.node.evaluate());
    }
}
