package com.drasalio.format.context;

/**
 * The characters the parser reads as group delimiters.
 */
public class ParserContext {

    public final int openBrace = '{';

    public final int closeBrace = '}';
}
