/*
 * Fills a command table with the built-in commands. These are fixed command objects, a
 * named-function operator for each hyperbolic and trigonometric name that LatexConverter lists,
 * and symbol tokens that stand for calculator text. Every entry is keyed by its token's name, and
 * the order is the fixed array, then the hyperbolic names, then the trigonometric names, then the
 * symbols. Symbols typeset by running their text through the expression lexer.
 */
package com.obreto.impl;

import com.b.a.delimiters.CeilDelimiter;
import com.b.a.delimiters.CloseFenceDelimiter;
import com.b.a.delimiters.FloorDelimiter;
import com.b.a.delimiters.LeftBraceDelimiter;
import com.b.a.delimiters.OpenFenceDelimiter;
import com.b.a.delimiters.RightBraceDelimiter;
import com.b.a.operators.FunctionOperator;
import com.b.a.operators.IntegralOperator;
import com.b.a.operators.LimitOperator;
import com.b.a.operators.LogarithmOperator;
import com.b.a.operators.NamedFunctionOperator;
import com.b.a.operators.OperatorNameOperator;
import com.b.a.operators.PrimeOperator;
import com.b.a.operators.ProductOperator;
import com.b.a.operators.SumOperator;
import com.drasalio.LatexConverter;
import com.drasalio.commands.BeginCommand;
import com.drasalio.commands.EndCommand;
import com.drasalio.commands.FracCommand;
import com.drasalio.commands.HlineCommand;
import com.drasalio.commands.OverlineCommand;
import com.drasalio.commands.SqrtCommand;
import com.drasalio.commands.TabularCommand;
import com.drasalio.commands.TextCommand;
import com.drasalio.commands.basic.NamedCommand;
import com.drasalio.commands.basic.VecCommand;
import com.drasalio.parser.tex.RowBreakToken;
import com.obreto.Block;
import com.obreto.ParseStack;
import com.obreto.Parser;
import com.obreto.Registry;
import com.obreto.Token;
import expressions.ExpressionList;
import math.parser.ExpressionLexer;

/**
 * The TeX commands every document knows, registered under their names.
 */
public final class DefaultTokens {

    /** Symbol commands and the calculator text each stands for. */
    private static final String[][] SYMBOLS = {
            {"cdot", "×"}, {"times", "×"}, {"div", "÷"}, {"pi", "π"}, {"to", "->"},
    };

    /**
     * No instances are made; install is the way in.
     */
    private DefaultTokens() {
    }

    /**
     * Must run before the parser reads commands: for a name not registered, Registry.lookup gives
     * null and the parser turns the name into a text token.
     */
    public static void install(Registry registry, Block document) {
        // TabularCommand is registered twice, under its own name and as array, so both
        // environments share one implementation; left and right are bare NamedCommand objects
        // under those names.
        Token[] commands = {
                new FracCommand(), new SqrtCommand(), new TextCommand(), new OverlineCommand(), new VecCommand(),
                new BeginCommand(), new EndCommand(), new TabularCommand(), new TabularCommand("array"),
                new HlineCommand(), new RowBreakToken(),
                new IntegralOperator(), new SumOperator(), new ProductOperator(), new LimitOperator(),
                new LogarithmOperator(), new OperatorNameOperator(), new FunctionOperator(), new PrimeOperator(),
                new FloorDelimiter(), new CeilDelimiter(), new CloseFenceDelimiter("rfloor"), new CloseFenceDelimiter("rceil"),
                new OpenFenceDelimiter("lbrack"), new CloseFenceDelimiter("rbrack"),
                new LeftBraceDelimiter(), new RightBraceDelimiter(),
                new NamedCommand("left"), new NamedCommand("right"),
                new NamedFunctionOperator("ln"), new NamedFunctionOperator("exp"),
        };
        // Registry.register keys by getName, so a name registered twice keeps only the later
        // token; a trig or hyperbolic name matching an entry above would be replaced by the
        // operator from the loops below.
        for (Token command : commands) registry.register(command);
        for (String name : LatexConverter.hyperbolicFunctions) registry.register(new NamedFunctionOperator(name));
        for (String name : LatexConverter.trigFunctions) registry.register(new NamedFunctionOperator(name));
        // Each row of SYMBOLS is a name and its text: {"pi", "π"} makes \pi typeset as the lexer
        // tokens of π.
        for (String[] symbol : SYMBOLS) registry.register(new Symbol(symbol[0], symbol[1]));
    }

    /**
     * A command that stands for a piece of calculator text.
     */
    private static final class Symbol extends Token {
        /**
         * The calculator text the symbol typesets to, also returned as its plain text.
         */
        private final String text;

        Symbol(String name, String text) {
            super(name);
            this.text = text;
        }

        @Override
        public ExpressionList typeset(Parser parser) {
            // tokenize(false) is the same call TextToken makes, so symbol text takes the same
            // lexer path as an unknown command name.
            return new ExpressionLexer(text).tokenize(false);
        }

        @Override
        public ExpressionList typesetInto(Parser parser, ParseStack pstack) {
            return typeset(parser);
        }

        @Override
        public String toText(Parser parser) {
            return text;
        }

        @Override
        public Object clone() {
            // Both fields are final, so returning this shares one instance: every \pi that
            // Registry.lookup hands out is the same Symbol object.
            return this;
        }
    }
}
