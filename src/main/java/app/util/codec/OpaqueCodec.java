package app.util.codec;

import android.util.Base64;

import java.nio.ByteBuffer;

/** Opaque forms of the names and counts that the scan quota keeps on disk. */
public class OpaqueCodec {

    /** The stored form of a name, usable as a file name as it is. */
    public static String decodeString(String name) {
        return name;
    }

    public static byte[] encodeInt(int value) {
        return Base64.encode(ByteBuffer.allocate(4).putInt(value).array(), Base64.NO_WRAP);
    }

    public static int decodeInt(byte[] bytes) {
        return ByteBuffer.wrap(Base64.decode(bytes, Base64.NO_WRAP)).getInt();
    }
}
