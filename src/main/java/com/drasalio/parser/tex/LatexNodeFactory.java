package com.drasalio.parser.tex;

import com.drasalio.commands.AlignEnvironment;
import com.drasalio.commands.basic.NamedCommand;
import com.drasalio.parser.TokenGroup;
import com.obreto.ParseStack;
import com.obreto.Parser;
import com.obreto.Token;
import com.obreto.impl.AbstractDocument;

/**
 * The nodes of one parse: groups, commands looked up by name, and the rows of alignments.
 */
public class LatexNodeFactory extends AbstractDocument {

    private final Parser parser;

    public LatexNodeFactory(Parser parser) {
        this.parser = parser;
    }

    @Override
    public TokenGroup newContainer() {
        return new TokenGroup();
    }

    /**
     * @return the command registered under name, or one that gives nothing
     */
    public NamedCommand newCommand(String name) {
        Token t = registry.lookup(name);
        return t instanceof NamedCommand ? (NamedCommand) t : new NamedCommand(name);
    }

    /**
     * Read the next row of an alignment from s.
     */
    public AlignEnvironment withStack(ParseStack s) {
        return new AlignEnvironment(parser, s);
    }

    /**
     * Make {@code \\} read as the given row break until the current group ends.
     */
    public void setRowSeparator(RowBreakToken separator) {
        registry.register(separator);
    }
}
