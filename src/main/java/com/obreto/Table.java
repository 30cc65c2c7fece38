package com.obreto;

/**
 * A stack holding the rows of a table.
 */
public class Table extends ParseStack {
}
