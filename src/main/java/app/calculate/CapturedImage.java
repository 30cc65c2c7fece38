package app.calculate;

/** The cropped picture of the last capture, handed from the camera screen to the result screen. */
public class CapturedImage {
    private static byte[] imageBytes;

    public static byte[] getImageBytes() {
        return imageBytes;
    }

    public static void setImageBytes(byte[] bytes) {
        imageBytes = bytes;
    }

    public static void clear() {
        imageBytes = null;
    }
}
