package com.zallario.calculator;

class CosNode2 extends OperationNode {
    public CosNode2(ExprTree node) {
       this.node = node;
    }
    @Override
    public Complex evaluate() {
        // Natural logarithm of the first argument.
        return Complex.ln(node.args[0].node.evaluate());
    }
}
