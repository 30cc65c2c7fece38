/*
 * Holds one method, synchronized on the instance, that returns null without reading its arguments.
 */
package app.expr.text.node;

import app.ui.display.ChebyshevBase;
import java.nio.Buffer;
import java.security.MessageDigestSpi;
import java.security.PolicySpi;

public class LockedPrinter {

    synchronized PolicySpi resolve(Buffer inputStream, ChebyshevBase showDomain, UnsupportedClassVersionError snapshot, MessageDigestSpi spi) {
        return null;
    }
}
