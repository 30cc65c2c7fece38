package com.obreto;

/**
 * The document the parser builds nodes for: its command table and the factory of its nodes.
 */
public abstract class Block {

    protected final Registry registry = new Registry();

    private final ParseStack current = new ParseStack();

    public Block() {
        setUpDefaults();
    }

    public ParseStack getCurrent() {
        return current;
    }

    public abstract Header newHeader(int level);

    public abstract Line newLine();

    public abstract Token newTextToken(String value);

    public abstract Row newRow(int depth);

    public abstract Span newSpan();

    public abstract Paragraph newContainer();

    public abstract Paragraph newParagraph(String symbol);

    public abstract Table newTable();

    /**
     * Registers the commands every document knows.
     */
    protected abstract void setUpDefaults();
}
