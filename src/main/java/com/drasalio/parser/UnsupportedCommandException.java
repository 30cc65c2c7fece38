package com.drasalio.parser;

/**
 * A node was typeset where it can't stand, such as a close brace with no open brace.
 */
public class UnsupportedCommandException extends RuntimeException {
}
