/*
 * Abstract, package-private base holding a nullable Double discount. Its three instance methods
 * and its one static method return null without reading their inputs.
 */
package app.currency;

import java.security.AccessControlException;
import java.time.Duration;
import java.time.LocalDate;
import java.util.AbstractCollection;

import expressions.ExpressionList;

abstract class CurrencyBase {
    protected Double discount;

    
    /**
     * synchronized takes this instance's lock for the call, although the body only returns null.
     */
    synchronized java.time.LocalDate unusedDate() {
        return null;
    }
 static Class unusedClass(Boolean required, AccessControlException error) { return null; }
    
    protected AbstractCollection unusedCollection(java.time.Duration timeout) {
        return null;
    }

    
    final ExpressionList unusedHelper() {
        return null;
    }
}
