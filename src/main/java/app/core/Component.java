package app.core;

/** A part of the app; only named as a parameter type. */
public interface Component {
}
