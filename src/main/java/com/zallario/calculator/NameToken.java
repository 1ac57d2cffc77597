package com.zallario.calculator;

class NameToken {
    String name;
    String kind;
    Complex value;
    int degree;

    public NameToken(String name, String kind, Complex value, int degree) {
        this.name = name;
        this.kind = kind;
        this.value = value;
        this.degree = degree;
    }

    @Override
    public String toString() {
        return "\u0000name("+name+","+kind+","+name.length()+","+Integer.toString(degree)+")name\u0000";
    }
}
