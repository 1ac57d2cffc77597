/*
 * Evaluates the hyperbolic sine of the first argument of its tree node.
 */
package com.zallario.calculator;

class HyperbolicSinNode extends OperationNode {
    public HyperbolicSinNode(ExprTree node) {
       this.node = node;
    }
    @Override
    public Complex evaluate() {
        return Complex.sinh(node.args[0].node.evaluate());
    }
}
