/*
 * Applies a user function to the first argument of its tree node. On each evaluation it fetches
 * the fragment tagged function_table and takes the function at the stored index.
 */
package com.zallario.calculator;

class FunctionTableNode extends OperationNode {
    private int index;

    public FunctionTableNode(ExprTree node, int index) {
       this.node = node;
       this.index = index;
    }
    @Override
    public Complex evaluate() {
        FunctionTable table = (FunctionTable) ExpressionParser.environment.getSupportFragmentManager().findFragmentByTag("function_table");
        Operation function = table.get(index);
        return function.apply(node.args[0].node.evaluate());
    }
}
