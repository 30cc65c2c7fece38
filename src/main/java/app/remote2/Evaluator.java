package app.remote2;

/** The app's status as the remote config tells it: suspended, and the package that replaces it. */
class Evaluator {
    private final RemoteConfigSource source;

    Evaluator(RemoteConfigSource source) {
        this.source = source;
    }

    boolean isAppSuspended() {
        return source.isFlagEnabled("casio_is_app_suspended");
    }

    String getNewPackage() {
        return source.getStringValue("casio_new_package");
    }
}
