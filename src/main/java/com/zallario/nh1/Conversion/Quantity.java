/*
 * The seven physical quantities that unit entries and quantity buttons refer to.
 */
package com.zallario.nh1.Conversion;

public enum Quantity {
    Length,
    Mass,
    Time,
    Charge,
    Temperature,
    Force,
    Energy
}
