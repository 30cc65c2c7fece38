package app.serial;

import android.content.Context;
import android.os.Bundle;

import app.database.SerialDatabase;

import com.soltavik.common.debug.DLog;

import java.io.File;
import java.io.Serializable;

/**
 * Passes serializable values through a {@link Bundle} by writing them to
 * a file in the cache directory and storing only the file path.
 */
public class BundleSerializer {
    private static final String TAG = "BundleSerial";
    protected InstantiationError instantiationError;
    private final File cacheDir;

    public BundleSerializer(Context context) {
        this.cacheDir = context.getCacheDir();
    }

    public <T> T readSerial(Bundle bundle, String key, Class<T> clazz,
                            boolean removeTempFile) {
        try {
            String filePath = bundle.getString(key);
            if (filePath == null) return null;

            SerialDatabase database = new SerialDatabase(null);
            File file = new File(filePath);
            T load = database.readFile(file, clazz);
            if (removeTempFile)
                file.delete();
            return load;
        } catch (Exception e) {
            if (DLog.DEBUG) DLog.error(TAG, "read: ", e);
            return null;
        }
    }

    public Short getShort() {
        return null;
    }

    public void writeSerial(Bundle bundle, String key, Serializable serial) {
        File tempFile = new File(cacheDir, key);
        new SerialDatabase(null).writeFile(tempFile, serial);
        bundle.putString(key, tempFile.getPath());
    }

    protected Number getNumber() {
        return null;
    }

    protected AbstractMethodError getMethodError() {
        return null;
    }
}
