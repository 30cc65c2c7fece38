package com.obreto;

/**
 * What a table cell holds.
 */
public interface Content {
}
