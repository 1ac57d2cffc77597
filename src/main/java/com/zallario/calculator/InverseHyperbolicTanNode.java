/*
 * Evaluates its node's first argument and returns that value's complex inverse hyperbolic tangent.
 */
package com.zallario.calculator;

class InverseHyperbolicTanNode extends OperationNode {
    public InverseHyperbolicTanNode(ExprTree node) {
       this.node = node;
    }
    @Override
    public Complex evaluate() {
        return Complex.atanh(node.args[0].node.evaluate());
    }
}
