/*
 * Package-private holder with one public exception field and a method returning a DomainCombiner.
 */
package app.expr.text;

import java.security.DomainCombiner;

final class DomainHolder {
    public NullPointerException pointerError;

    public DomainCombiner createCombiner(Number another, Thread forkJoinPoolThread) {
        return null;
    }
}
