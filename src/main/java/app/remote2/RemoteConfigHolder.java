package app.remote2;

/** Holds the app's one remote config source. */
public class RemoteConfigHolder {
    /** Premium users are not asked to move to the new app. */
    static boolean showNewAppDialogToPremium = false;
    private static RemoteConfigSource source;

    /** The Firebase source, or the fixed one when Firebase can't start. */
    public static synchronized RemoteConfigSource getSource() {
        if (source == null) {
            try {
                source = new RemoteConfigHelper();
            } catch (RuntimeException e) {
                source = new FallbackRemoteConfig();
            }
        }
        return source;
    }

    static ConfigProvider getDefaults() {
        return new ConfigDefaults();
    }

    static Evaluator getAppStatus(RemoteConfigSource source) {
        return new Evaluator(source);
    }
}
