package com.tool.calculator.casio.fx991.es.plus.font;

import java.util.List;
import java.util.Random;

/**
 * One is built per menu list in FormulasActivity, together with the app package name.
 * When {@link DecompileChecker} finds the package tampered with, the list loses elements.
 */
public class RemoveElementDecompilerChecker<T> {
    private final boolean mismatch;
    private final List<T> list;

    public RemoveElementDecompilerChecker(String packageName, List<T> list) {
        this.mismatch = new DecompileChecker().isPackageMismatch(packageName);
        this.list = list;
    }

    /** Drops the second half of a tampered package's list; returns the list. */
    public List<T> check() {
        if (mismatch) removeRange((list.size() + 1) / 2, list.size());
        return list;
    }

    /** Drops the elements from index from (inclusive) to to (exclusive) of a tampered package's list. */
    public void removeRange(int from, int to) {
        if (mismatch && from < to) list.subList(from, to).clear();
    }

    /** Drops a tail of random length from a tampered package's list. */
    public void removeRandomTail() {
        if (mismatch && !list.isEmpty()) removeRange(new Random().nextInt(list.size()), list.size());
    }
}
