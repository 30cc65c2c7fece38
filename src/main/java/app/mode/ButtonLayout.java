package app.mode;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.Serializable;

/** A calculator mode: what the keyboard and the display are laid out for. */
public interface ButtonLayout extends Serializable {
    /** Key under which the mode is saved; KeyboardType.fromKey reads it back. */
    String getModeKey();

    default String getKey() {
        return getModeKey();
    }

    /** Id of the formulas page about this mode; no mode names a page of its own, so the sheets' default page. */
    default int getDocumentId() {
        return R.string.title_formula_category_0;
    }
}
