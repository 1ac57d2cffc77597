package com.zallario.calculator;

class NegateNode2 extends OperationNode {
    public NegateNode2(ExprTree node) {
       this.node = node;
    }
    @Override
    public Complex evaluate() {
        // Hyperbolic sine of the first argument.
        return Complex.sinh(node.args[0].node.evaluate());
    }
}
