/*
 * Evaluates the sine of the first argument of its tree node.
 */
package com.zallario.calculator;

class SinNode extends OperationNode {
    public SinNode(ExprTree node) {
       this.node = node;
    }
    @Override
    public Complex evaluate() {
        return Complex.sin(node.args[0].node.evaluate());
    }
}
