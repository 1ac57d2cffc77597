package com.zallario.calculator;

class ReciprocalNode extends OperationNode {
    public ReciprocalNode(ExprTree node) {
       this.node = node;
    }
    @Override
    public Complex evaluate() {
        // Square root of the first argument.
        return Complex.squareRoot(node.args[0].node.evaluate());
    }
}
