package com.drasalio.parser;

/**
 * A command written as a single special character.
 */
public abstract class CharCommand extends Command {
}
