package core.widget.cell;

/**
 * Moves the selected cell of a grid; moves wrap around its edges.
 */
public interface CellNavigator {
    void movePrevious();

    void moveNext();

    void moveUp();

    void moveDown();

    void moveToTop();

    void moveToBottom();

    void advance();
}
