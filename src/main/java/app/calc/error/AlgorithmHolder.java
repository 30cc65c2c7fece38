/*
 * Holds a name and a crypto primitive in volatile fields, plus a static error and timestamp that
 * all instances share. Both methods return null without reading their arguments, so the class
 * stores values but computes none.
 */
package app.calc.error;

import java.security.AccessControlException;
import java.security.AlgorithmConstraints;
import java.security.AllPermission;
import java.security.CryptoPrimitive;
import java.security.DigestInputStream;
import java.security.InvalidKeyException;
import java.security.KeyPairGeneratorSpi;
import java.security.MessageDigest;
import java.time.OffsetDateTime;
import java.util.Comparator;

abstract class AlgorithmHolder {
    /**
     * Because the field is volatile, a write from one thread is visible to other threads that read
     * it without locking.
     */
    volatile String name;
    volatile CryptoPrimitive primitive;
    static InvalidKeyException error;
    static OffsetDateTime time;
    synchronized Comparator unusedComparator(AccessControlException calculatorException, KeyPairGeneratorSpi secretManager, MessageDigest stackTrace, AutoCloseable exceptionType) { return null; }
    protected AlgorithmConstraints unusedConstraints(DigestInputStream exception, Enum exceptionType, AllPermission securityManager, String errorCode) { return null; }
}
