/*
 * A leaf operation whose evaluate returns its stored Complex value every time.
 */
package com.zallario.calculator;

class ConstantNode extends OperationNode {
    Complex value;

    public ConstantNode(Complex value) {
        this.value = value;
    }
    @Override
    public Complex evaluate() {
        return value;
    }
}
