package com.obreto;

import expressions.ExpressionList;

/**
 * Base class for tokens that expand themselves into further parse nodes.
 */
public abstract class Expandable extends Token implements Expander {

    public Expandable(String s) {
        super(s);
    }

    /**
     * Put the results of {@link #collectExpansion(Parser)} at the front of
     * the parser.
     *
     * @param parser The parser being used
     * @return An empty expression list
     */
    @Override
    public ExpressionList typeset(Parser parser) {
        // The expansion is pushed to the front of the parser so it is read next; this node itself
        // adds no output.
        ParseStack res = collectExpansion(parser);
        if (res != null)
            parser.addAll(0, res);
        return new ExpressionList();
    }

    /**
     * pstack may be null, as collectExpansion passes it; a null result means nothing is inserted.
     */
    public abstract ParseStack expandWith(Parser parser, ParseStack pstack);

    @Override
    public ExpressionList typesetInto(Parser parser, ParseStack pstack) {
        ParseStack res = expandWith(parser, pstack);
        if (res != null)
            pstack.addAll(0, res);
        return new ExpressionList();
    }

    /**
     * Expand without a parse stack.
     *
     * @param parser The parser being used
     * @return the expansion, or null
     */
    public ParseStack collectExpansion(Parser parser) {
        return expandWith(parser, null);
    }

    @Override
    public ParseStack expandFully(Parser parser) {
        ParseStack ps = collectExpansion(parser);
        if (ps == null) return null;
        ParseStack fully = ps.expandFully(parser);
        // Falls back to the single-step expansion when expanding it further gives null.
        if (fully == null) return ps;
        return fully;
    }

    @Override
    public ParseStack expandFullyWith(Parser parser, ParseStack pstack) {
        if (pstack == null)
            return expandFully(parser);
        ParseStack res = expandWith(parser, pstack);
        if (res == null) return null;
        // From here every remaining entry of pstack is drained, so pstack ends empty whenever the
        // expansion was not null.
        pstack.addAll(0, res);
        ParseStack expanded = new ParseStack();
        while (pstack.size() > 0) {
            ParseNode tk = pstack.remove(0);
            // BaseNode entries such as markers produce no output and are dropped from the result.
            if (tk instanceof BaseNode)
                continue;
            if (tk instanceof Expander) {
                Expander wc = (Expander) tk;
                ParseStack r = wc.expandFullyWith(parser, pstack);
                // An expander that gives null is kept unexpanded by the push below.
                if (r != null) {
                    expanded.addAll(r);
                    continue;
                }
            }
            expanded.push(tk);
        }
        return expanded;
    }


}
