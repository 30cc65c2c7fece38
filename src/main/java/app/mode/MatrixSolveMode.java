/*
 * Names a linear system mode by its number of unknowns. The key, title, equality and hash come
 * from that size, while the degree is fixed at 1.
 */
package app.mode;

import android.content.Context;

import com.tool.calculator.casio.fx991.es.plus.R;

/** Linear system mode, identified by its number of unknowns. */
public class MatrixSolveMode extends BaseMode {
    private final int size;

    public MatrixSolveMode(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    @Override
    public String getModeKey() {
        // For example, size 3 gives "MatrixSolveMode3"; KeyboardType.fromKey parses the digits
        // after the 15-character prefix.
        return "MatrixSolveMode" + size;
    }

    @Override
    public int getDegree() {
        return 1;
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getString(R.string.solve_system_unknowns, size);
    }

    @Override
    public String getOperator() {
        return "=";
    }

    /**
     * Equality and the hash depend only on size.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof MatrixSolveMode && ((MatrixSolveMode) obj).size == size;
    }

    @Override
    public int hashCode() {
        return 31 + size;
    }
}
