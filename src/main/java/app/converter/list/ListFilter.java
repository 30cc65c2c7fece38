package app.converter.list;

import com.tool.calculator.casio.fx991.es.plus.font.RemoveElementDecompilerChecker;

import java.util.List;

/**
 * The anti-tamper guard over the unit catalog, given the running package name.
 */
class ListFilter<T> {
    private final RemoveElementDecompilerChecker<T> checker;

    ListFilter(String code, List<T> list) {
        checker = new RemoveElementDecompilerChecker<>(code, list);
    }

    void filterCategories() {
        checker.check();
    }

    void filterUnits() {
        checker.check();
    }
}
