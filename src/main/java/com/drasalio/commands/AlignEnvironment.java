/*
 * Parse stack for an aligned environment: reads cells separated by ampersands up to a row break
 * and renders them as grouped terms joined by separators. parseRows runs first, filling this stack
 * with one node per cell, nested begin and end pairs, and a row terminator. typesetInto then walks
 * those nodes against the column spec on the parser's AlignmentStack. That spec must already be
 * pushed, as TabularCommand does, or rendering fails.
 */
package com.drasalio.commands;

import expressions.ExpressionList;
import app.calc.syntax.token.SeparatorFactory;
import formula.token.TokenFactory;
import com.drasalio.parser.AlignmentStack;
import com.drasalio.parser.AmpersandToken;
import com.drasalio.parser.ColumnSpec;
import com.drasalio.parser.tex.LatexNodeFactory;
import com.obreto.ParseNode;
import com.obreto.ParseStack;
import com.obreto.Parser;
import com.drasalio.parser.ResolvableNode;
import com.drasalio.parser.TokenGroup;
import com.obreto.impl.WhitespaceNode;
import com.drasalio.parser.tex.AlignmentException;
import com.drasalio.parser.tex.NewlineCommand;
import com.drasalio.parser.tex.RowBreakToken;
import com.drasalio.parser.tex.SimpleCommand;

import java.util.ArrayDeque;

/**
 * An environment whose cells are separated by ampersands and whose rows end with a row break.
 */
public class AlignEnvironment extends ParseStack {

    public AlignEnvironment() {
    }

    /**
     * Used by emptyCopy so a fresh copy keeps the same capacity.
     */
    public AlignEnvironment(int size) {
        super(size);
    }

    /**
     * Parsing happens in the constructor, so the nodes for this row are taken from s as soon as
     * the object is built.
     */
    public AlignEnvironment(Parser p, ParseStack s) {
        this();
        parseRows(p, s);
    }

    private void addRowEnd(ExpressionList ml) {
        ml.add(TokenFactory.defaultTermClose());
    }

    private void addRowStart(ExpressionList ml) {
        ml.add(TokenFactory.defaultTermOpen());
    }

    @Override
    public ExpressionList typeset(Parser p) {
        return typesetInto(p, p);
    }

    protected ExpressionList renderCell(Parser p, TokenGroup tg) {
        return tg.typesetInto(p, this);
    }

    @Override
    public ParseStack emptyCopy() {
        return new AlignEnvironment(capacity());
    }

    protected void addCellStart(ExpressionList ml) {
        ml.add(TokenFactory.defaultTermOpen());
    }

    /**
     * Reads one row from s into this stack. Whitespace before the first cell is skipped, and
     * simple commands there, such as \hline, are set aside on a separate local stack instead of
     * becoming cells. The first other node is pushed back onto s for the main loop.
     */
    protected void parseRows(final Parser p, final ParseStack s) {
        final LatexNodeFactory nf = p.nodeFactory();
        final ParseStack ps = new ParseStack();
        while (true) {
            final ParseNode n = s.readNode(p);
            if (n instanceof WhitespaceNode) {
                // skip whitespace before the first cell
            } else if (n instanceof SimpleCommand) {
                ps.push(n);
            } else {
                s.pushNode(n);
                break;
            }
        }
        // Names of environments opened inside this row. An end met while this is empty belongs to
        // the enclosing environment.
        final ArrayDeque<String> em = new ArrayDeque<>();
        TokenGroup tg = null;
        while (true) {
            final ParseNode n = s.readNode(p);
            // An ampersand closes the current cell; two ampersands in a row add an empty
            // container, so column positions are kept.
            if (n instanceof AmpersandToken) {
                if (tg != null) {
                    push(tg);
                    tg = null;
                } else {
                    push(nf.newContainer());
                }
            } else if (n instanceof RowBreakToken) {
                // A row break closes the last cell the same way and then ends the row.
                if (tg == null) {
                    push(nf.newContainer());
                } else {
                    push(tg);
                    tg = null;
                }
                // A row break that is not a NewlineCommand is replaced by a tabularnewline
                // command, so typesetInto finds the NewlineCommand it checks for.
                push(!(n instanceof NewlineCommand) ? nf.newCommand("tabularnewline") : n);
                break;
            } else if (n instanceof BeginCommand) {
                // A nested begin's name is read and resolved from the same source, with the
                // parser's own methods when s is the parser. The begin and its name are stored as
                // separate nodes, not inside the current cell.
                ParseNode n2 = (s == p) ? p.nextArg() : s.nextArg(p);
                if (n2 instanceof ResolvableNode) {
                    final ParseNode n3 = (s == p) ? ((ResolvableNode) n2).resolve(p) : ((ResolvableNode) n2).resolve(p, s);
                    if (n3 != null) {
                        n2 = n3;
                    }
                }
                String s2 = n2.toText(p);
                em.push(s2);
                push(n);
                push(nf.newTextToken(s2));
            } else if (n instanceof EndCommand) {
                ParseNode n2 = (s == p) ? p.nextArg() : s.nextArg(p);
                if (n2 instanceof ResolvableNode) {
                    final ParseNode n3 = (s == p) ? ((ResolvableNode) n2).resolve(p) : ((ResolvableNode) n2).resolve(p, s);
                    if (n3 != null) {
                        n2 = n3;
                    }
                }
                String s2 = n2.toText(p);
                // With no open nested environment, this end closes the enclosing one. Its name and
                // then the end are pushed back onto s, and reading stops.
                if (em.size() == 0) {
                    // the end of this environment: give it back to the enclosing stack
                    s.pushNode(nf.newTextToken(s2));
                    s.pushNode(n);
                    break;
                }
                em.pop();
                push(n);
                push(nf.newTextToken(s2));
            } else {
                if (tg == null) {
                    tg = nf.newContainer();
                }
                tg.push(n);
            }
        }
        // A cell still open when reading stops, after an end, is kept as the last node.
        if (tg != null) {
            push(tg);
        }
    }

    /**
     * Renders the parsed nodes. The opening term and startRow come first, and each cell is wrapped
     * in its own term. Separators go between cells, and a newline node closes the outer term
     * before its own separator and output.
     */
    @Override
    public ExpressionList typesetInto(final Parser p, final ParseStack st) {
        final ExpressionList ml = new ExpressionList();
        boolean needsCellEnd = true;
        final AlignmentStack als = p.alignments();
        final ColumnSpec spec = als.currentSpec();
        // Without a current column spec there is nothing to count cells against, so rendering
        // stops with an AlignmentException.
        if (spec == null) {
            throw new AlignmentException(p, "latex.error.no_alignment");
        }
        addCellStart(ml);
        als.startRow();
        while (size() > 0) {
            final ParseNode n = readNode(p);
            if (n instanceof NewlineCommand) {
                addCellEnd(ml);
                needsCellEnd = false;
                ExpressionList l;
                if (st == null || st == p) {
                    ml.add(SeparatorFactory.createBase());
                    l = n.typeset(p);
                } else {
                    ml.add(SeparatorFactory.createBase());
                    l = n.typesetInto(p, st);
                }
                ml.addAll(l);
            } else {
                // The index is captured before nextCell advances it. With a three-column spec,
                // cells 0 and 1 get a trailing separator and cell 2, equal to size() - 1, does
                // not.
                final int i = als.cellIndex();
                p.alignments().nextCell();
                TokenGroup tg;
                if (n instanceof TokenGroup) {
                    tg = (TokenGroup) n;
                } else {
                    tg = p.nodeFactory().newContainer();
                    tg.push(n);
                }
                addRowStart(ml);
                ml.addAll(renderCell(p, tg));
                addRowEnd(ml);
                if (i != spec.size() - 1) {
                    ml.add(SeparatorFactory.createBase());
                }
            }
        }
        // Once any newline has closed the outer term, no closing term is added at the end.
        if (needsCellEnd) {
            addCellEnd(ml);
        }
        return ml;
    }

    protected void addCellEnd(ExpressionList ml) {
        ml.add(TokenFactory.defaultTermClose());
    }
}
