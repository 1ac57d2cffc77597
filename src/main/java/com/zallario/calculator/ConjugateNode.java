package com.zallario.calculator;

class ConjugateNode extends OperationNode {
    public ConjugateNode(ExprTree node) {
       this.node = node;
    }
    @Override
    public Complex evaluate() {
        // Square of the first argument.
        return Complex.square(node.args[0].node.evaluate());
    }
}
