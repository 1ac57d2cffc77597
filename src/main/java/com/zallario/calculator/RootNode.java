/*
 * Evaluates Complex.nthRoot, passing the second argument's value first and the first argument's
 * value second.
 */
package com.zallario.calculator;

class RootNode extends OperationNode {
    public RootNode(ExprTree node) {
       this.node = node;
    }
    @Override
    public Complex evaluate() {
        return Complex.nthRoot(node.args[1].node.evaluate(), node.args[0].node.evaluate());
    }
}
