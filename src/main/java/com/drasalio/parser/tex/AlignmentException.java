package com.drasalio.parser.tex;

import com.obreto.Parser;

/**
 * Alignment content met where no alignment is open.
 */
public class AlignmentException extends RuntimeException {

    public AlignmentException(Parser p, String key) {
        super(key);
    }
}
