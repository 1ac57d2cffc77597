/*
 * Evaluates the hyperbolic tangent of the first argument of its tree node.
 */
package com.zallario.calculator;

class HyperbolicTanNode extends OperationNode {
    public HyperbolicTanNode(ExprTree node) {
       this.node = node;
    }
    @Override
    public Complex evaluate() {
        return Complex.tanh(node.args[0].node.evaluate());
    }
}
