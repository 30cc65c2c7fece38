package com.drasalio.parser;

import com.obreto.Token;

/**
 * A node read from a TeX command or special character, typeset by reading its arguments.
 */
public abstract class Command extends Token {

    public Command() {
        this(null);
    }

    public Command(String name) {
        super(name);
    }
}
