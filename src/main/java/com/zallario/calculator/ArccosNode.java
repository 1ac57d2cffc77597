package com.zallario.calculator;

class ArccosNode extends OperationNode {
    public ArccosNode(ExprTree node) {
       this.node = node;
    }
    @Override
    public Complex evaluate() {
        // Hyperbolic tangent of the first argument.
        return Complex.tanh(node.args[0].node.evaluate());
    }
}
