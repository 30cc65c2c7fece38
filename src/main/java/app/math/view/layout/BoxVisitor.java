package app.math.view.layout;

/**
 * Called on a box each time it is prepared, after its own content layout.
 */
public interface BoxVisitor {
    void visit(Box current);
}
