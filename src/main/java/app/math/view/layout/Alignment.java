package app.math.view.layout;

/**
 * Where a container sits against its neighbour in a VerticalBox: on the baseline, raised above the
 * previous or next box (superscript, root index) or hung below one (subscript).
 */
public enum Alignment {
    NONE, TOP_OF_PREVIOUS, TOP_OF_NEXT, BELOW_THE_PREVIOUS, BELOW_THE_NEXT
}
