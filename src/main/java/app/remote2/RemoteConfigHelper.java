/*
 * Serves config values from Firebase Remote Config and falls back to the local ConfigProvider
 * defaults until attach has run. The constructor loads the defaults so the getters work before
 * attach. attach then stores the activity weakly, sets up Firebase with those defaults, starts an
 * asynchronous fetch and checks whether the app is marked suspended. When the fetch succeeds, the
 * values are activated and the activity, if still alive, is told through onRemoteConfigFetched.
 */
package app.remote2;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.soltavik.common.license.CommaUtils;
import com.soltavik.common.utils.AppUtils;
import com.soltavik.common.utils.Logger;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;

import java.io.OutputStream;
import java.lang.ref.WeakReference;

/**
 * Manager the config from firebase
 */
public class RemoteConfigHelper implements RemoteConfigSource {
    private static final String TAG = "RemoteConfigHelper";
    /**
     * A weak reference lets the activity be collected while the async fetch callback still holds
     * this object, so get() may return null.
     */
    private WeakReference<CalculatorActivity> activityRef;
    private FirebaseRemoteConfig remoteConfig;
    private ConfigProvider defaults;
    private Evaluator appStatus;

    public RemoteConfigHelper() {
        defaults = RemoteConfigHolder.getDefaults();
        defaults.loadDefaults();
    }

    /**
     * Shows the dialog about the new app
     */
    private boolean showNewAppDialog(final String newPackage) {
        if (Logger.DEBUG) {
            Logger.debug(TAG, "showDialogNewApp() called with: newPackage = [" + newPackage + "]");
        }
        // Premium users skip the dialog unless RemoteConfigHolder allows it for them.
        if (CommaUtils.isPremium(activityRef.get()) && !RemoteConfigHolder.showNewAppDialogToPremium) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activityRef.get());
        String message = remoteConfig.getString("new_app_message");
        // A missing or empty remote message falls back to the built-in English text.
        if (message == null || message.isEmpty()) {
            message = "This app is old, do you want to update new app?";
        }
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // OK hands the new package name to AppUtils.openApp with the current activity.
                AppUtils.openApp(activityRef.get(), newPackage);
            }
        });
        builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
        return false;
    }

    private void checkConfig2() {
        if (Logger.DEBUG) {
            Logger.debug(TAG, "checkConfig() called");
        }
        // This runs right after the fetch is started, not after it finishes. So it reads values
        // already active at that moment, meaning the defaults or an earlier activation. A
        // suspended status with a null or empty package shows no dialog.
        appStatus = RemoteConfigHolder.getAppStatus(this);
        if (appStatus.isAppSuspended()) {
            if (Logger.DEBUG) {
                Logger.debug(TAG, "checkConfig: app suspended");
            }
            String newPackage = appStatus.getNewPackage();
            if (newPackage != null && !newPackage.isEmpty()) {
                showNewAppDialog(newPackage);
            }
        }
    }

    private UnknownError placeholderUnknown() {
        return null;
    }

    @Override
    public void onFetched() {
        if (Logger.DEBUG) {
            Logger.debug(TAG, "fetchData() called");
        }
        long cacheExpiration = 3600; // 1 hour in seconds.
        // fetch without cache when the config settings flag is set
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        remoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
                        if (task.isSuccessful()) {
                            if (Logger.DEBUG) {
                                Logger.debug(TAG, "onComplete: fetch successfully");
                            }
                            // Fetched values become visible to getBoolean and getString only after
                            // activation. Until then they return the earlier values or the
                            // defaults.
                            remoteConfig.activateFetched();
                            CalculatorActivity activity = activityRef.get();
                            // The activity may have been collected while the fetch ran, in which
                            // case nobody is notified.
                            if (activity != null) {
                                activity.onRemoteConfigFetched();
                            }
                        } else {
                            if (Logger.DEBUG) {
                                Logger.warn(TAG, "onComplete: failed");
                            }
                        }
                    }
                });
    }

    private Comparable placeholderComparable() {
        return null;
    }

    @Override
    public void attach(CalculatorActivity activity) {
        this.activityRef = new WeakReference<>(activity);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new
                FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        remoteConfig.setConfigSettings(configSettings);
        // Defaults are registered before the fetch, so reads made before the first activation
        // return these values. loadDefaults rebuilds the provider's map here as well.
        remoteConfig.setDefaults(defaults.loadDefaults());
        onFetched();
        checkConfig2();
    }

    @Override
    public boolean isFlagEnabled(String key) {
        // remoteConfig is null until attach, so early reads are served by the local defaults.
        if (remoteConfig == null) {
            if (Logger.DEBUG) {
                Logger.warn(TAG, "getBoolean: remote not init");
            }
            return defaults.getBoolean(key); //return default value
        }
        return remoteConfig.getBoolean(key);
    }

    public StackTraceElement placeholderTrace() {
        return null;
    }

    @Override
    public String getStringValue(String key) {
        // Before attach, string values come from the local defaults, so a key missing there gives
        // null.
        if (remoteConfig == null) {
            if (Logger.DEBUG) {
                Logger.warn(TAG, "getBoolean: remote not init");
            }
            return defaults.getString(key);
        }
        return remoteConfig.getString(key);
    }

    public OutputStream placeholderStream() {
        return null;
    }
}
