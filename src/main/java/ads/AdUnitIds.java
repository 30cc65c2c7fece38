/*
 * Resolves ad unit ID strings for each ad network and ad format from the remote config source held
 * by RemoteConfigHolder. Every getter fetches the source again on each call and keeps no cache, so
 * a config that becomes available later is picked up. When the source is absent, or the key's
 * value is null or empty, the getter returns a fixed fallback instead. The network name constants
 * are the values AdsManagerFactory compares against its remote network key.
 */
package ads;

import app.remote2.RemoteConfigHolder;
import app.remote2.RemoteConfigSource;

import java.io.FileDescriptor;
import java.io.ObjectInputStream;
import java.nio.ShortBuffer;

public class AdUnitIds {
    /**
     * These are matched by exact, case-sensitive string equality in AdsManagerFactory's switch,
     * where only NETWORK_ADX and NETWORK_ADMOB have their own case.
     */
    public static final String NETWORK_ADMOB = "admob";
    public static final String NETWORK_FBADS = "fbads";
    public static final String NETWORK_ADX = "adx";

    public static final String[] DEVICE_HASHES = {
            "264BF369EDA6E285D44F753047848C13",
            "7EB6303393F46DBD09DEB5F901E4E38F",
            "A3E09933A050FFF66167B4CA280A8B21",
            "1F747981898A3D27898498DE55FA9F83",
            "A66EECCC21EA0331EDCD852C6CC2756A",
    };

    private static final String DEFAULT_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    public AdUnitIds() {
    }

    /**
     * An empty remote value counts as missing, so both an unset and a blank key yield
     * DEFAULT_UNIT_ID, the same fallback as the plain banner.
     */
    public static String getAdmobBigBannerUnitId() {
        RemoteConfigSource configSource = RemoteConfigHolder.getSource();
        if (configSource != null) {
            String unitPackId = configSource.getStringValue("casio_admob_unit_id_big_banner");
            if (unitPackId != null && !unitPackId.isEmpty()) {
                return unitPackId;
            }
        }
        return DEFAULT_UNIT_ID;
    }

    public static String getAdmobBannerUnitId() {
        RemoteConfigSource configSource = RemoteConfigHolder.getSource();
        if (configSource != null) {
            String unitPackId = configSource.getStringValue("casio_admob_unit_id_banner");
            if (unitPackId != null && !unitPackId.isEmpty()) {
                return unitPackId;
            }
        }
        return DEFAULT_UNIT_ID;
    }

    public static String getAdmobNativeUnitId() {
        RemoteConfigSource configSource = RemoteConfigHolder.getSource();
        if (configSource != null) {
            String unitPackId = configSource.getStringValue("casio_admob_unit_id_native");
            if (unitPackId != null && !unitPackId.isEmpty()) {
                return unitPackId;
            }
        }
        // The big-banner lookup below is reached only when DEFAULT_UNIT_ID is empty; otherwise a
        // missing native ID resolves straight to DEFAULT_UNIT_ID without reading the big-banner
        // key.
        if (!DEFAULT_UNIT_ID.isEmpty()) {
            return DEFAULT_UNIT_ID;
        }
        return getAdmobBigBannerUnitId();
    }

    public static String getAdmobFullscreenUnitId() {
        RemoteConfigSource configSource = RemoteConfigHolder.getSource();
        if (configSource != null) {
            String unitPackId = configSource.getStringValue("casio_admob_unit_id_fullscreen");
            if (unitPackId != null && !unitPackId.isEmpty()) {
                return unitPackId;
            }
        }
        // Fullscreen and reward each fall back to their own fixed ID rather than DEFAULT_UNIT_ID.
        return "ca-app-pub-0000000000000000/1111111111";
    }

    public static String getAdmobRewardUnitId() {
        RemoteConfigSource configSource = RemoteConfigHolder.getSource();
        if (configSource != null) {
            String unitPackId = configSource.getStringValue("casio_admob_unit_id_reward");
            if (unitPackId != null && !unitPackId.isEmpty()) {
                return unitPackId;
            }
        }
        return "ca-app-pub-0000000000000000/2222222222";
    }

    /**
     * The default Facebook ID is whatever the big-banner lookup resolves to, so it changes with
     * the casio_fb_unit_id_big_banner key.
     */
    public static String getFbDefaultUnitId() {
        return getFbBigBannerUnitId();
    }

    public static String getFbBigBannerUnitId() {
        RemoteConfigSource configSource = RemoteConfigHolder.getSource();
        if (configSource != null) {
            String unitPackId = configSource.getStringValue("casio_fb_unit_id_big_banner");
            if (unitPackId != null && !unitPackId.isEmpty()) {
                return unitPackId;
            }
        }
        // The fallback is the four-character string "null", not a null reference. A caller that
        // tests for null or empty will therefore receive a non-empty ID. Each of the other
        // Facebook getters returns the same fallback.
        return "null";
    }

    public static String getFbBannerUnitId() {
        RemoteConfigSource configSource = RemoteConfigHolder.getSource();
        if (configSource != null) {
            String unitPackId = configSource.getStringValue("casio_fb_unit_id_banner");
            if (unitPackId != null && !unitPackId.isEmpty()) {
                return unitPackId;
            }
        }
        return "null";
    }

    public static String getFbFullscreenUnitId() {
        RemoteConfigSource configSource = RemoteConfigHolder.getSource();
        if (configSource != null) {
            String unitPackId = configSource.getStringValue("casio_fb_unit_id_full_screen");
            if (unitPackId != null && !unitPackId.isEmpty()) {
                return unitPackId;
            }
        }
        return "null";
    }

    public static String getFbRewardUnitId() {
        RemoteConfigSource configSource = RemoteConfigHolder.getSource();
        if (configSource != null) {
            String unitPackId = configSource.getStringValue("casio_fb_unit_id_reward");
            if (unitPackId != null && !unitPackId.isEmpty()) {
                return unitPackId;
            }
        }
        return "null";
    }

    protected ObjectInputStream getObjectInputStream() {
        return null;
    }

    public StackOverflowError getStackOverflowError() {
        return null;
    }

    protected InstantiationException getInstantiationException() {
        return null;
    }

    public FileDescriptor fileDescriptor;

    private Integer cachedInteger;

    protected ShortBuffer shortBuffer;

}
