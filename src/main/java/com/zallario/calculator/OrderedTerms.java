/*
 * Groups a constant, which stays null until assigned, with terms kept sorted by ascending degree.
 */
package com.zallario.calculator;

import java.util.TreeSet;

public class OrderedTerms {
    public Complex constant;
    public TreeSet terms;

    public OrderedTerms() {
        super();
        constant = null;
        terms = new TreeSet(new TermDegreeComparator(this));
    }
}
