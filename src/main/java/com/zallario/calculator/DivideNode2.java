package com.zallario.calculator;

class DivideNode2 extends OperationNode {
    public DivideNode2(ExprTree node) {
       this.node = node;
    }
    @Override
    public Complex evaluate() {
        // Argument order is swapped: args[1] is passed first and args[0] second.
        return Complex.logBase(
                node.args[1].node.evaluate(),
                node.args[0].node.evaluate());
    }
}
