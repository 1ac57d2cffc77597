/*
 * A node of a parsed expression tree that builds itself from its operator name and operand texts.
 * The constructor parses the left and right texts into child trees first, then creates the
 * OperationNode that evaluate delegates to.
 */
package com.zallario.calculator;

import java.util.TreeMap;

class ExprTree {
    public ExprTree left;
    public ExprTree right;
    public String name;
    public String leftText;
    public String rightText;
    public ElementType type = ElementType.NONE;
    public String text;
    public ExprTree parent;
    public OperationNode node;
    public ExprTree[] args;
    public String argNames[];
    public boolean visible = false;

    public ExprTree() {
    }

    /**
     * Children are assigned before createOperation runs, so the operation node is built with both
     * subtrees in place; the no-argument constructor leaves node null.
     */
    public ExprTree(String name, String leftText, String rightText, ExprTree parent, TreeMap map, OrderedTerms terms, Complex ans) {
        this.name = name;
        this.leftText = leftText;
        this.rightText = rightText;
        this.parent = parent;
        this.left = ExpressionParser.parseExpression(leftText, this,map,terms, ans);
        this.right = ExpressionParser.parseExpression(rightText, this, map, terms, ans);
        node = ExpressionParser.createOperation(name, this);
    }

    public Complex evaluate() {
        return node.evaluate();
    }

    /**
     * toString always throws, so an ExprTree must not be printed or concatenated.
     */
    @Override
    public String toString() {
        throw new RuntimeException("don't use htis");
    }
}
