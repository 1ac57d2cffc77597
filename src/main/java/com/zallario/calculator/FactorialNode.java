/*
 * Evaluates the factorial of its tree node's left child; the right child is never read.
 */
package com.zallario.calculator;

class FactorialNode extends OperationNode {
    public FactorialNode(ExprTree node) {
       this.node = node;
    }
    @Override
    public Complex evaluate() {
        return Complex.factorial(node.left.node.evaluate());
    }
}
