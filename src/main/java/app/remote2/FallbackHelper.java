package app.remote2;

/** Helper held by the fixed remote config; it has no work of its own. */
class FallbackHelper {
}
