/*
 * Function node returning Complex.ln of its single argument's value.
 */
package com.zallario.calculator;

class LnNode extends OperationNode {
    public LnNode(ExprTree node) {
       this.node = node;
    }
    @Override
    public Complex evaluate() {
        return Complex.ln(node.args[0].node.evaluate());
    }
}
