package com.obreto;

/**
 * A node that can be replaced by the nodes it stands for.
 */
public interface Expander {

    ParseStack expandFully(Parser parser);

    ParseStack expandFullyWith(Parser parser, ParseStack pstack);
}
