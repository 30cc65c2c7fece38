package com.obreto;

import expressions.ExpressionList;

/**
 * Token that refers by name to a macro defined in {@link Parser#macros()}.
 */
public class ControlSequence extends Token implements Expander {

    /**
     * Default constructor for {@link ControlSequence}.
     * The name must match the name under which the sequence is
     * defined in {@link Parser#macros()}.
     *
     * @param name The name of a parser node to be expanded.
     */
    public ControlSequence(String name) {
        super(name);
    }

    /**
     * Typeset the macro this control sequence refers to.
     *
     * @param parser The parser being used
     * @return The list containing the result.
     */
    @Override
    public ExpressionList typeset(Parser parser) {
        // The name is looked up on every call, so redefining the macro changes what later
        // typesetting produces.
        Token macro = parser.macros().lookup(getName());
        if (macro == null) return new ExpressionList();
        return macro.typeset(parser);
    }

    /**
     * Typeset the macro this control sequence refers to into a parse stack.
     *
     * @param parser The parser we are parsing into
     * @param pstack The ParseStack to intercept tokens
     * @return The expression list resulting from parse
     */
    @Override
    public ExpressionList typesetInto(Parser parser, ParseStack pstack) {
        // Any tokens drawn from pstack are taken by the macro, not by this node.
        Token ptk = parser.macros().lookup(getName());
        if (ptk == null) return new ExpressionList();
        return ptk.typesetInto(parser, pstack);
    }

    /**
     * Attempt to recursively expand the entire control sequence,
     * including all of its children.
     *
     * @param parser Responsible for handling the expansion
     * @return A new fully expanded ParseStack
     */
    @Override
    public ParseStack expandFully(Parser parser) {
        Token cs = parser.macros().lookup(getName());

        // An undefined name gives null, so callers such as Expandable.expandFullyWith keep this
        // node unexpanded.
        if (cs == null) return null;
        System.out.println(cs.getClass());
        // A defined macro that cannot expand is returned as a one-entry stack holding the macro
        // token, not this control sequence.
        if (!(cs instanceof Expander)) {
            ParseStack ps = new ParseStack();

            ps.push(cs);
            return ps;
        }
        Expander ex = (Expander) cs;
        return ex.expandFully(parser);
    }

    /**
     * Attempt to recursively expand the entire control sequence,
     * including all of its children.
     *
     * @param parser Responsible for handling the expansion
     * @param pstack Sub-stack from the parser to be used for expansion.
     * @return A new fully expanded ParseStack
     */
    @Override
    public ParseStack expandFullyWith(Parser parser, ParseStack pstack) {
        Token cs = parser.macros().lookup(getName());

        if (cs == null) return null;
        if (!(cs instanceof Expander)) {
            ParseStack ps = new ParseStack();

            ps.push(cs);
            return ps;
        }
        Expander exp = (Expander) cs;
        // Passes pstack on, so the macro may consume entries from it.
        return exp.expandFullyWith(parser, pstack);
    }

    /**
     * Copy constructor
     *
     * @return newly allocated clone
     */
    @Override
    public Object clone() {
        return new ControlSequence(getName());
    }

    /**
     * Equality comparison
     *
     * @param other The other object for comparison.
     * @return true iff the other object is a {@link ControlSequence}
     * with the same name.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null) return false;
        if (!(other instanceof ControlSequence)) return false;
        ControlSequence t_other = (ControlSequence) other;
        // Names compare exactly and case-sensitively; distinct instances with the same name are
        // equal.
        return getName().equals(t_other.getName());
    }

}
