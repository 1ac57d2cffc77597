/*
 * Evaluates Complex.logBase, passing the second argument's value first and the first argument's
 * value second.
 */
package com.zallario.calculator;

class LogBaseNode extends OperationNode {
    public LogBaseNode(ExprTree node) {
       this.node = node;
    }
    @Override
    public Complex evaluate() {
        return Complex.logBase(
                node.args[1].node.evaluate(),
                node.args[0].node.evaluate());
    }
}
