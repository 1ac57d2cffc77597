/*
 * Returns the complex base-10 logarithm of its node's evaluated first argument.
 */
package com.zallario.calculator;

class Log10Node extends OperationNode {
    public Log10Node(ExprTree node) {
       this.node = node;
    }
    @Override
    public Complex evaluate() {
        return Complex.log10(node.args[0].node.evaluate());
    }
}
