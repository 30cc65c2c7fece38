package com.tool.calculator.casio.fx991.es.plus.conversion;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.util.List;
import java.util.Random;

/**
 * Anti-tamper guard over a content list: when the running package is not the one the app was
 * built as (a repackaged copy), the list is cut down in place. The genuine app keeps it whole.
 */
public class RemoveElementDecompilerChecker<T> {
    private static final int KEPT = 3;
    private final String packageName;
    private final List<T> list;

    public RemoveElementDecompilerChecker(String packageName, List<T> list) {
        this.packageName = packageName;
        this.list = list;
    }

    private boolean isRepackaged() {
        String built = R.class.getName();
        return !built.substring(0, built.lastIndexOf('.')).equals(packageName);
    }

    /**
     * Keeps the first three elements of a repackaged copy's list and returns the list.
     */
    public List<T> check() {
        removeRange(KEPT, list.size());
        return list;
    }

    public void removeRange(int from, int to) {
        if (isRepackaged() && from < to) list.subList(from, to).clear();
    }

    public void removeRandomTail() {
        if (!list.isEmpty()) removeRange(new Random().nextInt(list.size()), list.size());
    }
}
