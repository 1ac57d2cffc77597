/*
 * Evaluates Complex.scaleByPowerOfTen on the left child's value, then the right child's value, in
 * that order.
 */
package com.zallario.calculator;

class ScaleByPowerOfTenNode extends OperationNode {
    public ScaleByPowerOfTenNode(ExprTree node) {
       this.node = node;
    }
    @Override
    public Complex evaluate() {
        return Complex.scaleByPowerOfTen(
                node.left.node.evaluate(),
                node.right.node.evaluate());
    }
}
