package expressions;

/**
 * A token with its index in the list.
 */
public class Pair<A, B> {
    public final A index;
    public final B token;

    public Pair(A index, B token) {
        this.index = index;
        this.token = token;
    }
}
