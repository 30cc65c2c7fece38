/*
 * Begins a tabular environment. It reads the column spec argument, sets NewlineCommand as the row
 * separator, pushes a ColumnSpec and emits a matrix header followed by an opening term. The cells
 * are then typeset through the node factory's stack for the same source. appendClose, reached from
 * EndCommand, pops the spec and closes the term, so each begin must be matched by an end.
 */
package com.drasalio.commands;

import expressions.ExpressionList;
import formula.token.TokenFactory;
import expr.functions.Matrix2;
import com.drasalio.parser.AlignmentStack;
import com.drasalio.parser.ColumnSpec;
import com.drasalio.parser.EnvironmentCommand;
import com.obreto.ParseNode;
import com.obreto.ParseStack;
import com.obreto.Parser;
import com.drasalio.parser.ResolvableNode;
import com.drasalio.parser.tex.NewlineCommand;

/**
 * Represents the environment for tabular.
 */
public class TabularCommand extends EnvironmentCommand {
    public TabularCommand() {
        this("tabular");
    }

    public TabularCommand(String name) {
        super(name);
    }

    @Override
    public Object clone() {
        return new TabularCommand(getName());
    }

    @Override
    public ExpressionList typeset(Parser p) {
        // The column spec argument is resolved when possible; the unresolved node is kept if
        // resolve returns null.
        ParseNode n = p.nextArg();
        if (n instanceof ResolvableNode) {
            final ParseNode n2 = ((ResolvableNode) n).resolve(p);
            if (n2 != null) {
                n = n2;
            }
        }
        ExpressionList l = new ExpressionList();
        appendBegin(p, n, l);
        // Here the parser itself is used as the stack for the cells.
        l.addAll(p.nodeFactory().withStack((ParseStack) p).typeset(p));
        return l;
    }

    @Override
    public ParseStack createStack(final Parser p, final ParseStack s) {
        return null;
    }

    @Override
    public void appendClose(Parser p, ExpressionList ml) {
        // Popping here undoes the push in appendBegin; without a matching end the spec stays
        // current for later alignments.
        p.alignments().pop();
        ml.add(TokenFactory.defaultIntClose());
    }

    protected void appendBegin(Parser p, ParseNode n, ExpressionList l) {
        final AlignmentStack als = p.alignments();
        // Setting the row separator before the spec is pushed means row breaks inside this table
        // are read as NewlineCommand nodes.
        p.nodeFactory().setRowSeparator(new NewlineCommand());
        // The column spec stays current while the cells are rendered; appendClose pops it.
        als.push(new ColumnSpec(p, n));
        // The matrix header carries -1 for both dimensions.
        l.add(new Matrix2(-1, -1));
        l.add(TokenFactory.defaultIntOpen());
    }

    @Override
    public ExpressionList typesetInto(Parser p, ParseStack s) {
        ExpressionList l = new ExpressionList();
        ParseNode n = s.nextArg(p);
        if (n instanceof ResolvableNode) {
            final ParseNode n2 = ((ResolvableNode) n).resolve(p, s);
            if (n2 != null) {
                n = n2;
            }
        }
        appendBegin(p, n, l);
        // The cells are typeset against the given stack and added as a new ExpressionList built
        // from the result.
        ExpressionList cells = p.nodeFactory().withStack(s).typesetInto(p, s);
        l.addAll(new ExpressionList(cells));
        return l;
    }

    @Override
    public ParseStack readArgument(Parser p) {
        return null;
    }

    @Override
    public ParseStack readOptional(Parser p) {
        return null;
    }

    @Override
    public ParseStack readOptionalStacked(Parser parser, ParseStack stack) {
        return null;
    }
}
