/*
 * Checks the crop JpegProcessor applies to JPEG bytes. A SizeRule gives a view size and a frame
 * inside it, and the frame's share of the view is taken from the picture, after an optional
 * aspect-ratio crop. The inputs are blank bitmaps compressed at quality 90, so only the decoded
 * sizes are compared.
 */
package image.jpeg;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Size;

import app.scan.image.crop.SizeRule;

import com.google.android.cameraview.AspectRatio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class JpegProcessorTest {

    private static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void cropsTheFrameWithOrWithoutAnAspectRatio() {
        // the frame is half the view: 100x50 of 200x150 on a 400x300 picture is 200x100 in its centre
        JpegProcessor processor = new JpegProcessor(jpeg(400, 300));
        // The frame is scaled by picture over view: 400/200 = 2 across and 300/150 = 2 down, so
        // 100x50 becomes 200x100.
        processor.setSizeRule(new SizeRule(new Size(200, 150), new Size(100, 50)));
        byte[] out = processor.process();
        Bitmap cropped = BitmapFactory.decodeByteArray(out, 0, out.length);
        assertEquals(200, cropped.getWidth());
        assertEquals(100, cropped.getHeight());

        // 1:1 first keeps 300x300, and the same frame takes half of it
        processor = new JpegProcessor(jpeg(400, 300));
        processor.setAspectRatio(AspectRatio.of(1, 1));
        // After the 1:1 crop the picture is 300x300, so the width scale is 300/200 and the
        // 100-wide frame becomes 150.
        processor.setSizeRule(new SizeRule(new Size(200, 200), new Size(100, 50)));
        out = processor.process();
        cropped = BitmapFactory.decodeByteArray(out, 0, out.length);
        assertEquals(150, cropped.getWidth());
        assertEquals(76, cropped.getHeight());
    }
}
