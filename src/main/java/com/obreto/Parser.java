package com.obreto;

import com.b.a.operators.GroupParser;
import com.drasalio.commands.CloseBraceCommand;
import com.drasalio.commands.GroupCommand;
import com.drasalio.commands.OpenBraceCommand;
import com.drasalio.format.context.ParserContext;
import com.drasalio.parser.AlignmentStack;
import com.drasalio.parser.AmpersandToken;
import com.drasalio.parser.ExpressionParser;
import com.drasalio.parser.tex.LatexNodeFactory;
import com.obreto.impl.WhitespaceNode;
import expressions.ExpressionList;

import java.io.PrintStream;

/**
 * Reads TeX input into parse nodes and typesets them into an expression list.
 * The parser is itself the stack that commands at the top level read their arguments from.
 */
public class Parser extends ParseStack {

    /** Kind for {@link #peek(int)}: the next argument, white space skipped. */
    public static final int ARGUMENT = 1;

    private final ParserContext context;
    private final ExpressionParser input;
    private final LatexNodeFactory factory = new LatexNodeFactory(this);
    private final AlignmentStack alignments = new AlignmentStack();
    private int codePoint;

    public Parser(ParserContext context, ExpressionParser input) {
        this.context = context;
        this.input = input;
    }

    public ExpressionList parse() {
        return typeset(this);
    }

    @Override
    protected ParseNode rawNode() {
        int c = input.read();
        if (c < 0) return null;
        codePoint = c;
        if (c == '\\') {
            String name = input.readName();
            Token command = macros().lookup(name);
            return command != null ? command : factory.newTextToken(name);
        }
        if (c == context.openBrace) return new OpenBraceCommand(c);
        if (c == context.closeBrace) return new CloseBraceCommand(c);
        if (c == '^') return new GroupParser();
        if (c == '_') return new GroupCommand();
        if (c == '&') return new AmpersandToken();
        if (Character.isWhitespace(c)) return new WhitespaceNode();
        return factory.newRow(c);
    }

    public ParseNode readNode() {
        return readNode(this);
    }

    public ParseNode nextArg() {
        return nextArg(this);
    }

    public Registry macros() {
        return factory.registry;
    }

    public LatexNodeFactory nodeFactory() {
        return factory;
    }

    public AlignmentStack alignments() {
        return alignments;
    }

    /** Start a group: definitions made in it end with it. */
    public void pushGroup() {
        macros().beginGroup();
    }

    public void popGroup() {
        macros().endGroup();
    }

    public int getOpenBrace() {
        return context.openBrace;
    }

    public int getCloseBrace() {
        return context.closeBrace;
    }

    /** @return the last character read from the input */
    public int getCodePoint() {
        return codePoint;
    }

    public PrintStream getOutput() {
        return System.out;
    }

    public int getColumnWidth(int row) {
        return alignments.currentSpec() == null ? 0 : alignments.currentSpec().size();
    }
}
