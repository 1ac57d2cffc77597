/*
 * Orders NameToken objects by ascending degree for the OrderedTerms set. Equal degrees compare as
 * 0, so a TreeSet using it keeps only the first token of each degree.
 */
package com.zallario.calculator;

import java.util.Comparator;

class TermDegreeComparator implements Comparator {
    final OrderedTerms owner;

    TermDegreeComparator(OrderedTerms owner) {
        super();
        this.owner = owner;
    }

    public int compareByDegree(NameToken a, NameToken b) {
        if (a.degree < b.degree) {
            return -1;
        } else if (a.degree == b.degree) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int compare(Object o, Object o1) {
        // Elements that are not NameToken objects throw ClassCastException here.
        return compareByDegree((NameToken)o, (NameToken)o1);
    }

    @Override
    public boolean equals(Object o) {
        return o.getClass() == TermDegreeComparator.class;
    }
}
