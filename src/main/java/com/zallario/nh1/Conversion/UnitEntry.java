/*
 * One term of a compound unit: a unit of a given quantity raised to an integer power.
 */
package com.zallario.nh1.Conversion;

public class UnitEntry {

    public UnitEntry(Quantity quantity, Unit unit, int power) {
        this.quantity = quantity;
        this.unit = unit;
        this.power = power;
    }

    Quantity quantity;
    Unit unit;
    int power;
}
