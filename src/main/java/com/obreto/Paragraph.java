package com.obreto;

import com.drasalio.commands.CloseBraceCommand;
import com.drasalio.commands.OpenBraceCommand;
import expressions.ExpressionList;

/**
 * A {@link ParseStack} that is typeset as a group between brace delimiters.
 */
public class Paragraph extends ParseStack {

    public Paragraph() {
        super();
    }

    public Paragraph(Block parent, String name) {
        super(parent, name);
    }

    public Paragraph(int cpty) {
        super(cpty);
    }

    /**
     * Typeset the contents inside a new group.
     * @param parser The parser being used
     * @return The list containing the resulting expression.
     */
    @Override
    public ExpressionList typeset(Parser parser) {
        // pushGroup and popGroup always pair around the contents.
        beginGroup(parser);
        ExpressionList result = typesetUntil(parser, null);
        endGroup(parser);
        return result;
    }

    /**
     * Typeset and consume the entries of this stack until the marker is
     * reached or the stack is empty.
     *
     * @param parser The parser being used
     * @param marker The marker to stop at, or null
     * @return The list containing the result.
     */
    protected ExpressionList typesetUntil(Parser parser, UniqueMarker marker) {
        ExpressionList result = new ExpressionList();
        ParseStack laststack = new ParseStack();
        // This scan stops at the marker or at the first control sequence with no macro, and
        // removes nothing from the stack.
        int cl = 0;
        while (cl < size()) {
            ParseNode local = get(cl);
            if (local.equals(marker)) break;
            if (local instanceof ControlSequence) {
                ControlSequence csloc = (ControlSequence) local;
                local = parser.macros().lookup(csloc.getName());
            }
            // stop at an undefined control sequence
            if (local == null) break;
            laststack.push(local);
            cl++;
        }
        // Entries are consumed from the front; since this stack is passed as pstack, a node may
        // take further entries from it.
        while (size() != 0) {
            ParseNode gc = remove(0);
            // The marker is removed before the loop stops, so only entries after it stay on the
            // stack.
            if (gc.equals(marker)) break;
            if (gc instanceof ControlSequence) {
                ControlSequence cs = (ControlSequence) gc;
                // A control sequence is replaced by its macro before it is typeset.
                gc = parser.macros().lookup(cs.getName());
                if (gc == null) continue;
            }
            if (gc instanceof Styler) {
                Styler sp = (Styler) gc;
                processStyler(sp);
            }
            ExpressionList res = gc.typesetInto(parser, this);
            result.addAll(res);
        }
        finish(parser, result);
        return result;
    }

    /**
     * Return a new ParseStack with the same capacity.
     * @return ParseStack
     */
    @Override
    public ParseStack emptyCopy() {
        // Keeps the Paragraph type so copies still typeset as groups.
        return new Paragraph(capacity());
    }

    /**
     * Return the text of this object, enclosed in its delimiters.
     * @param parser The Parser being used.
     * @return The formatted text.
     */
    @Override
    public String toText(Parser parser) {
        return String.format("%s%s%s",
                openDelimiter(parser).toText(parser),
                super.toText(parser),
                closeDelimiter(parser).toText(parser));
    }

    /**
     * Copy the contents into a new ParseStack.
     * @return ParseStack
     */
    public ParseStack copyContents() {
        // Unlike expandFully, the copy holds no delimiters and is a plain ParseStack.
        ParseStack res = new ParseStack(size());
        for (ParseNode o : this)
            res.add(o);
        return res;
    }

    /**
     * Fully expand all group data.
     * @param parser Responsible for managing contents.
     * @return A new fully expanded ParseStack
     */
    @Override
    public ParseStack expandFully(Parser parser) {
        ParseStack clone = new ParseStack();
        // The braces are included so full expansion yields the delimiters as well as the contents;
        // this stack is left unchanged.
        clone.push(openDelimiter(parser));
        clone.addAll(this);
        clone.push(closeDelimiter(parser));
        ParseStack res = clone.expandFully(parser);
        return res;
    }

    /**
     * Fully expand all group data.
     *
     * @param parser Responsible for managing contents.
     * @param pstack substack of the parser's stack to draw any necessary additional
     *               tokens from.
     * @return A new fully expanded ParseStack
     */
    @Override
    public ParseStack expandFullyWith(Parser parser, ParseStack pstack) {
        ParseStack clone = new ParseStack();
        clone.push(openDelimiter(parser));
        clone.addAll(this);
        clone.push(closeDelimiter(parser));
        // Every entry of a sub-stack is moved after the closing brace and pstack ends empty; the
        // parser itself is never drained here.
        if (pstack != null && pstack != parser) {
            while (pstack.size() > 0) {
                ParseNode r = pstack.remove(0);
                clone.push(r);
            }
        }
        return clone.expandFully(parser);
    }

    /**
     * Typeset this group, taking the entries of the given stack along.
     *
     * @param parser The parser we are parsing into
     * @param pstack The ParseStack to intercept tokens
     * @return The expression list resulting from parse.
     */
    @Override
    public ExpressionList typesetInto(Parser parser, ParseStack pstack) {
        UniqueMarker limit = null;
        // Entries of a sub-stack are appended after a new marker, so nodes in the group can read
        // past its end while the marker stops the loop at the boundary.
        if (pstack != parser && pstack != null) {
            limit = new UniqueMarker();
            push(limit);
            addAll(pstack);
            pstack.clear();
        }
        beginGroup(parser);
        ExpressionList er = typesetUntil(parser, limit);
        endGroup(parser);
        // Entries left after the marker go back to pstack in their order, and this group ends
        // empty.
        if (!isEmpty()) {
            pstack.addAll(this);
            clear();
        }
        return er;
    }

    /**
     * Return the open delimiter.
     * @param parser The parser which is using the delimiter.
     * @return the delimiter open-brace.
     */
    public ParseNode openDelimiter(Parser parser) {
        // New delimiter nodes are built on each call from the parser's current brace characters.
        return new OpenBraceCommand(parser.getOpenBrace());
    }

    /**
     * Return the close delimiter.
     * @param parser The parser which is using the delimiter.
     * @return the delimiter close-brace.
     */
    public ParseNode closeDelimiter(Parser parser) {
        return new CloseBraceCommand(parser.getCloseBrace());
    }

    /**
     * Begin a group using {@link Parser#pushGroup()}.
     *
     * @param parser The parser being used
     */
    public void beginGroup(Parser parser) {
        parser.pushGroup();
    }

    /**
     * End a group using {@link Parser#popGroup()}.
     *
     * @param parser The parser being used
     */
    public void endGroup(Parser parser) {
        parser.popGroup();
    }

    /**
     * To string
     *
     * @return String rep. of the object
     */
    @Override
    public String toString() {
        return String.format("%s{%s}", getClass().getSimpleName(),
                super.toString());
    }


}
