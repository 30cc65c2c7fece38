/*
 * Abstract base holding a static error slot and three helper methods; every method body here
 * returns null whatever arguments it receives.
 */
package app.expr.text;

import app.base.keys.KeySource;
import app.base.math.ChebyshevBase;

import java.nio.LongBuffer;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.util.Collections;

abstract class BasePrinter {
    static IllegalStateException lastError;

    static Collections emptyCollections() {
        return null;
    }

    synchronized ChebyshevBase resolve(LongBuffer longBuffer, NoSuchProviderException e, ChebyshevBase chebyshevBase) {
        return null;
    }

    public Signature findSignature(ThreadDeath de, KeySource source) {
        return null;
    }
}
