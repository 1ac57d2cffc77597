/*
 * Evaluates the inverse hyperbolic sine of the first argument of its tree node.
 */
package com.zallario.calculator;

class InverseHyperbolicSinNode extends OperationNode {
    public InverseHyperbolicSinNode(ExprTree node) {
       this.node = node;
    }
    @Override
    public Complex evaluate() {
        return Complex.asinh(node.args[0].node.evaluate());
    }
}
