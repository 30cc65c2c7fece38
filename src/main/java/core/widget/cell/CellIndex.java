package core.widget.cell;

/**
 * Row and column of a cell in a grid.
 */
public class CellIndex implements java.io.Serializable {
    public final int row;
    public final int column;

    public CellIndex(int row, int column) {
        this.row = row;
        this.column = column;
    }
}
