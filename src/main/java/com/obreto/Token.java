package com.obreto;

/**
 * A parse node known by a name, the form under which commands are registered in {@link Registry}.
 */
public abstract class Token implements ParseNode {

    private final String name;

    public Token(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toText(Parser parser) {
        return name;
    }

    @Override
    public abstract Object clone();

    @Override
    public String toString() {
        return String.format("%s[%s]", getClass().getSimpleName(), name);
    }
}
