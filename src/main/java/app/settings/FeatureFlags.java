package app.settings;

import android.content.Context;
import android.content.pm.PackageManager;

import com.soltavik.device.support.DeviceSupport;

/** Which optional features this device and build offer. */
public class FeatureFlags {
    /** The math camera needs a camera. */
    public static boolean isMathCameraEnabled(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /** Handwriting needs the recognition engine to support the device. */
    public static boolean isHandwriteEnabled(Context context) {
        return DeviceSupport.isSupported();
    }

    public static boolean isChemistryEnabled(Context context) {
        return true;
    }

    public static boolean isProgrammingEnabled() {
        return true;
    }
}
