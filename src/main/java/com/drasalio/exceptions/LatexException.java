package com.drasalio.exceptions;

import com.drasalio.parser.ParseException;

/**
 * The parsed TeX could not be made into a valid expression.
 */
public class LatexException extends ParseException {

    public LatexException(Throwable cause) {
        super(cause);
    }
}
