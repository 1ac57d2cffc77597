/*
 * Evaluates its node's first two arguments and returns Complex.permutations of them, in that
 * order.
 */
package com.zallario.calculator;

class PermutationNode extends OperationNode {
    public PermutationNode(ExprTree node) {
       this.node = node;
    }
    @Override
    public Complex evaluate() {
        return Complex.permutations(node.args[0].node.evaluate(), node.args[1].node.evaluate());
    }
}
