package app.mode;

import java.io.Serializable;

/** A calculator mode: what the keyboard and the display are laid out for. */
public interface ButtonLayout extends Serializable {
    /** Key under which the mode is saved; KeyboardType.fromKey reads it back. */
    String getModeKey();

    default String getKey() {
        return getModeKey();
    }

    /** Id of the formulas page about this mode, -1 when there is none. */
    default int getDocumentId() {
        return -1;
    }
}
