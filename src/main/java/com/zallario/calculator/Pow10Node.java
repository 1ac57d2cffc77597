/*
 * Returns ten raised to its node's evaluated first argument, as a complex value.
 */
package com.zallario.calculator;

class Pow10Node extends OperationNode {
    public Pow10Node(ExprTree node) {
       this.node = node;
    }
    @Override
    public Complex evaluate() {
        return Complex.pow10(node.args[0].node.evaluate());
    }
}
