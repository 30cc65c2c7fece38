/*
 * Declares a package-private abstract class with exception, policy and buffer fields and a
 * describe method that returns null for any arguments.
 */
package app.converter.view;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.security.KeyPairGenerator;
import java.security.Policy;

abstract class ConverterState {
    public TypeNotPresentException missingType;
    transient BufferOverflowException overflow;
    private Policy policy;
    private StringBuffer buffer;

    strictfp CharSequence describe(ByteBuffer bytes, Short value, KeyPairGenerator generator) {
        return null;
    }
}
