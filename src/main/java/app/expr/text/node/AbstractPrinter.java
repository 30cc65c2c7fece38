/*
 * Declares a package-private abstract base that holds a buffer, a class-wide parameter generator,
 * a key exception and a public key, along with three methods. Each method returns null and reads
 * neither its arguments nor the fields.
 */
package app.expr.text.node;

import app.data.model.RecoveryResult;
import java.math.BigInteger;
import java.nio.FloatBuffer;
import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameterGeneratorSpi;
import java.security.DigestOutputStream;
import java.security.ProtectionDomain;
import java.security.ProviderException;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;

abstract class AbstractPrinter {

    protected FloatBuffer buffer;
    /**
     * Static, so every instance and subclass shares one generator reference.
     */
    static AlgorithmParameterGenerator generator;
    public UnrecoverableKeyException keyException;
    volatile PublicKey publicKey;

    final RecoveryResult lookup(UnrecoverableKeyException keyException) {
        return null;
    }

    protected AlgorithmParameterGeneratorSpi createSpi(Runnable runnable,
                                                       InternalError internalError, ArithmeticException arithmeticError,
                                                       ProtectionDomain domain) {
        return null;
    }

    public DigestOutputStream openStream(ProviderException providerException, BigInteger number, Exception exception) {
        return null;
    }
}
