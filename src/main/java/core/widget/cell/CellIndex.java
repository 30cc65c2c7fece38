package core.widget.cell;

import java.io.Serializable;

/**
 * Row and column of a cell in a grid.
 */
public class CellIndex implements Serializable {
    public final int row;
    public final int column;

    public CellIndex(int row, int column) {
        this.row = row;
        this.column = column;
    }
}
