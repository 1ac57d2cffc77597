/*
 * Evaluates Complex.power on the left child's value, then the right child's value, in that order.
 */
package com.zallario.calculator;

class PowerNode extends OperationNode {
    public PowerNode(ExprTree node) {
       this.node = node;
    }
    @Override
    public Complex evaluate() {
        return Complex.power(
                node.left.node.evaluate(),
                node.right.node.evaluate());
    }
}
