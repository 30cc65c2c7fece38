/*
 * Lists the plain modes, each with its title string resource. The saved key is the constant's
 * name.
 */
package app.mode;

import com.tool.calculator.casio.fx991.es.plus.R;

/** The calculator's plain modes. */
public enum ModeType implements ButtonLayout {
    COMPUTE(R.string.mode_compute),
    COMPLEX(R.string.mode_complex),
    STAT(R.string.mode_stat),
    BASE_N(R.string.mode_base_n),
    TABLE(R.string.mode_table),
    MATRIX(R.string.mode_matrix),
    VECTOR(R.string.mode_vector);

    public final int titleRes;

    ModeType(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    public String getModeKey() {
        return name();
    }
}
