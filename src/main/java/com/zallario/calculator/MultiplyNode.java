/*
 * Evaluates the product of the values of its tree node's left and right child subtrees.
 */
package com.zallario.calculator;

class MultiplyNode extends OperationNode {
    public MultiplyNode(ExprTree node) {
       this.node = node;
    }
    @Override
    public Complex evaluate() {
        return Complex.multiply(
                node.left.node.evaluate(),
                node.right.node.evaluate());
    }
}
