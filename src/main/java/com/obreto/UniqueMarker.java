package com.obreto;

import android.annotation.SuppressLint;
import expressions.ExpressionList;

/**
 * A zero-width parse node used to mark positions in a parse stack.
 * Each marker created by the default constructor gets a new index.
 */
public class UniqueMarker extends BaseNode {
    // Incremented before use, so the first marker gets index zero.
    private static long counter = -1;

    // Used by clone; keeps the index and never moves the counter back.
    private UniqueMarker(final long set) {
        index = set;
        counter = Math.max(counter, set);
    }

    /**
     * Default constructor, unique
     */
    public UniqueMarker() {
        // Indices follow creation order across all markers, since the counter is static.
        index = ++counter;
    }

    /**
     * Return an empty list.
     *
     * @param parser Ignored
     * @return an empty list
     */
    @Override
    public ExpressionList typeset(final Parser parser) {
        return new ExpressionList();
    }

    /**
     * toText returns {@code ""}
     *
     * @param parser Ignored
     * @return {@code ""}
     */
    @Override
    public String toText(final Parser parser) {
        return "";
    }


    /**
     * Return an empty list.
     *
     * @param parser Ignored
     * @param pstack Ignored
     * @return an empty list
     */
    @Override
    public ExpressionList typesetInto(final Parser parser, final ParseStack pstack) {
        return new ExpressionList();
    }


    /**
     * Returns a new {@link UniqueMarker} with the same index as this one.
     *
     * @return newly allocated clone
     */
    @Override
    public Object clone() {
        // A clone equals its original, so a cloned marker still stops Paragraph.typesetUntil;
        // cloning never moves the counter back, so after markers 0 to 7, cloning marker 3 still
        // gives the next new marker index 8.
        return new UniqueMarker(index);
    }

    /**
     * Two markers are equal when their indices are equal.
     *
     * @param other The other marker.
     * @return true iff the indices are equal.
     */
    @Override
    public boolean equals(final Object other) {
        if (other == null) return false;
        if (!(other instanceof UniqueMarker)) return false;
        // Identity is not needed; equal indices are enough.
        return index == ((UniqueMarker) other).index;
    }

    /**
     * To string
     *
     * @return String rep. of the object
     */
    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
        return String.format("%s[index=%d]", getClass().getSimpleName(), index);
    }

    private long index;
}
