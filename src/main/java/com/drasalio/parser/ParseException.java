package com.drasalio.parser;

/**
 * TeX input that can't be parsed.
 */
public class ParseException extends Exception {

    public ParseException(Throwable cause) {
        super(cause);
    }
}
