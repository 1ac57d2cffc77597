package com.zallario.calculator;

class LogNode extends OperationNode {
    public LogNode(ExprTree node) {
       this.node = node;
    }
    @Override
    public Complex evaluate() {
        // Inverse hyperbolic sine of the first argument.
        return Complex.asinh(node.args[0].node.evaluate());
    }
}
