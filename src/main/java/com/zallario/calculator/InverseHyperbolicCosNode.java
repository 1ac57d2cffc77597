/*
 * Evaluates the inverse hyperbolic cosine of the first argument of its tree node.
 */
package com.zallario.calculator;

class InverseHyperbolicCosNode extends OperationNode {
    public InverseHyperbolicCosNode(ExprTree node) {
       this.node = node;
    }
    @Override
    public Complex evaluate() {
        return Complex.acosh(node.args[0].node.evaluate());
    }
}
