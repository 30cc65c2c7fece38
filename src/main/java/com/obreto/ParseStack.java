package com.obreto;

import com.drasalio.commands.CloseBraceCommand;
import com.drasalio.commands.OpenBraceCommand;
import com.drasalio.parser.TokenGroup;
import com.obreto.impl.WhitespaceNode;
import expressions.ExpressionList;

import java.util.ArrayList;

/**
 * A list of parse nodes that commands read their arguments from, front first.
 */
public class ParseStack extends ArrayList<ParseNode> implements ParseNode, Expander {

    private final int capacity;
    private final ArrayList<Styler> stylers = new ArrayList<>();

    public ParseStack() {
        this(10);
    }

    public ParseStack(int capacity) {
        super(capacity);
        this.capacity = capacity;
    }

    /**
     * A stack opened under the given name in a document.
     */
    public ParseStack(Block parent, String name) {
        this();
    }

    public int capacity() {
        return capacity;
    }

    public ParseStack emptyCopy() {
        return new ParseStack(capacity());
    }

    /**
     * Append a node at the end.
     */
    public void push(ParseNode node) {
        add(node);
    }

    /**
     * Put a node back at the front, so that it is read next.
     */
    public void pushNode(ParseNode node) {
        add(0, node);
    }

    /**
     * The next node when the stack is empty; a plain stack has none, the parser reads its input.
     */
    protected ParseNode rawNode() {
        return null;
    }

    /**
     * @return the next node, left in place, or null at the end
     */
    public ParseNode peek() {
        if (isEmpty()) {
            ParseNode n = rawNode();
            if (n == null) return null;
            add(n);
        }
        return get(0);
    }

    /**
     * @param kind {@link Parser#ARGUMENT} skips white space first
     * @return the next node, left in place, or null at the end
     */
    public ParseNode peek(int kind) {
        while (kind == Parser.ARGUMENT && peek() instanceof WhitespaceNode) remove(0);
        return peek();
    }

    /**
     * Take the next node; an open brace is read with everything up to its close brace as one group.
     */
    public ParseNode readNode(Parser p) {
        ParseNode n = isEmpty() ? rawNode() : remove(0);
        if (n instanceof OpenBraceCommand) {
            n.typesetInto(p, this);
            n = remove(0);
        }
        return n;
    }

    /**
     * Take the next argument: the next node that is not white space.
     */
    public ParseNode nextArg(Parser p) {
        ParseNode n = readNode(p);
        while (n instanceof WhitespaceNode) n = readNode(p);
        return n;
    }

    /**
     * Take an optional argument between open and close, as one group.
     *
     * @return the group, or null when the next argument does not start with open
     */
    public ParseNode readDelimited(Parser p, int open, int close) {
        if (!p.nodeFactory().newRow(open).equals(peek(Parser.ARGUMENT))) return null;
        remove(0);
        TokenGroup group = p.nodeFactory().newContainer();
        ParseNode end = p.nodeFactory().newRow(close);
        for (ParseNode n = readNode(p); n != null && !end.equals(n); n = readNode(p))
            group.push(n);
        return group;
    }

    /**
     * Fill the group with the nodes up to the close brace.
     */
    public void pushGroup(Parser p, TokenGroup group, byte mode, ParseNode open) {
        for (ParseNode n = readNode(p); n != null && !(n instanceof CloseBraceCommand); n = readNode(p))
            group.push(n);
    }

    /**
     * Put a finished group at the front, to be read as the next node.
     */
    public void addGroup(TokenGroup group) {
        pushNode(group);
    }

    public void processStyler(Styler styler) {
        stylers.add(styler);
    }

    /**
     * Apply the styles met while typesetting to the result.
     */
    public void finish(Parser parser, ExpressionList result) {
        for (Styler styler : stylers) styler.process(parser, result);
        stylers.clear();
    }

    /**
     * Typeset and consume every node; each node may take further nodes from this stack.
     */
    @Override
    public ExpressionList typeset(Parser parser) {
        ExpressionList result = new ExpressionList();
        for (ParseNode n = readNode(parser); n != null; n = readNode(parser)) {
            if (n instanceof Styler) processStyler((Styler) n);
            result.addAll(n.typesetInto(parser, this));
        }
        finish(parser, result);
        return result;
    }

    @Override
    public ExpressionList typesetInto(Parser parser, ParseStack pstack) {
        return typeset(parser);
    }

    @Override
    public String toText(Parser parser) {
        StringBuilder text = new StringBuilder();
        for (ParseNode n : this) text.append(n.toText(parser));
        return text.toString();
    }

    @Override
    public ParseStack expandFully(Parser parser) {
        ParseStack res = new ParseStack(size());
        for (ParseNode n : this) {
            ParseStack e = n instanceof Expander ? ((Expander) n).expandFully(parser) : null;
            if (e != null) res.addAll(e);
            else res.push(n);
        }
        return res;
    }

    @Override
    public ParseStack expandFullyWith(Parser parser, ParseStack pstack) {
        return expandFully(parser);
    }

    @Override
    public Object clone() {
        ParseStack copy = emptyCopy();
        copy.addAll(this);
        return copy;
    }
}
