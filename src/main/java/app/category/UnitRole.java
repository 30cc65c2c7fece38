package app.category;

/**
 * Which side of a conversion a unit list serves.
 */
public enum UnitRole {
    SOURCE, TARGET
}
