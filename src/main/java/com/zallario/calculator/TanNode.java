/*
 * Evaluates the tangent of the first argument of its tree node.
 */
package com.zallario.calculator;

class TanNode extends OperationNode {
    public TanNode(ExprTree node) {
       this.node = node;
    }
    @Override
    public Complex evaluate() {
        return Complex.tan(node.args[0].node.evaluate());
    }
}
