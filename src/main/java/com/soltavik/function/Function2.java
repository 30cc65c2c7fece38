package com.soltavik.function;

/**
 * A function of two values.
 */
public interface Function2<A, B, R> {
    R apply(A first, B second);
}
