package app.ui.display;

/** A source of key representations; only named as a parameter type. */
public interface KeyRepSource {
}
