package com.zallario.calculator;

class ArcsinNode extends OperationNode {
    public ArcsinNode(ExprTree node) {
       this.node = node;
    }
    @Override
    public Complex evaluate() {
        // Tangent of the first argument.
        return Complex.tan(node.args[0].node.evaluate());
    }
}
