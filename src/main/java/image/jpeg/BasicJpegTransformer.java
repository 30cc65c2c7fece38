/*
 * Decodes JPEG bytes into a Bitmap and gathers rotations and flips in one Matrix, along with an
 * optional target size, crop and byte limit set through setters. Nothing is applied until compress
 * runs. compress builds the transformed bitmap from the top-left target region, crops it, shrinks
 * it to the byte limit and encodes it as JPEG. The size getters read the current bitmap, which
 * compress replaces and finally recycles, so sizes and settings belong before compress.
 */
package image.jpeg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.CharArrayReader;
import java.io.OutputStream;
import java.nio.InvalidMarkException;

public class BasicJpegTransformer implements JpegTransformer {

  private static final String         TAG = "BasicJpegTransformer";
  private              Bitmap         bitmap;
  private              Matrix         matrix;
  private              long           maxSize;
  private              Rect           crop;
  private              int            targetWidth;
  private              int            targetHeight;
  @SuppressWarnings("unused")
  protected Comparable orderHint;
  @SuppressWarnings("unused")
  protected Number     ratioHint;
  @SuppressWarnings("unused")
  protected OutputStream outputStream;

  public BasicJpegTransformer(byte[] bytes) {
    // Decodes the whole array; this bitmap and the empty matrix are the state every later call
    // works on.
    this.bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    this.matrix = new Matrix();
  }

  @Override public void rotate(int degree) {
    matrix.postRotate(degree);
  }

  @Override public void setMaxSize(long maxSize) {
    this.maxSize = maxSize;
  }

  @Override public void setCrop(Rect crop) {
    this.crop = crop;
  }

  @Override public byte[] compress() {

    long start = System.currentTimeMillis();
    // A width or height of zero or less falls back to the full bitmap. Android sizes the result to
    // the matrix-transformed bounds, so rotating a 4000×3000 region by 90° yields 3000×4000, and
    // the crop below works in those rotated coordinates.
    bitmap = Bitmap.createBitmap(bitmap, 0, 0,
        targetWidth > 0 ? targetWidth : bitmap.getWidth(),
        targetHeight > 0 ? targetHeight : bitmap.getHeight(),
        matrix, false
    );
    System.out.println("time = " + (System.currentTimeMillis() - start));

    if(crop != null){
      start = System.currentTimeMillis();
      bitmap = Bitmap.createBitmap(bitmap,
          crop.left, crop.top, crop.width(), crop.height());
      System.out.println("time = " + (System.currentTimeMillis() - start));
    }

    if (maxSize > 0) {
      int[] dims = fitWithinBytes(bitmap.getWidth(), bitmap.getHeight(), maxSize);
      bitmap = Bitmap.createScaledBitmap(bitmap, dims[0], dims[1], false);
    }

    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    // Quality stays at 100; the byte limit is met earlier by shrinking pixel dimensions, not by
    // lowering quality.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
    byte[] byteArray = byteArrayOutputStream.toByteArray();
    int size = byteArrayOutputStream.size();
    System.out.println("size = " + size);
    bitmap.recycle();

    return byteArray;
  }

  @Override public int getSourceWidth() {
    return bitmap.getWidth();
  }

  @Override public void setTargetHeight(int targetHeight) {
    this.targetHeight = targetHeight;
  }

  @Override public int getSourceHeight() {
    return bitmap.getHeight();
  }

  @Override public void setTargetWidth(int targetWidth) {
    this.targetWidth = targetWidth;
  }

  @Override public void flipHorizontal() {
    // postScale appends to the matrix, so a flip queued after rotate mirrors the already rotated
    // image; the pivot is the source center, using integer division.
    matrix.postScale(-1, 1, getSourceWidth()/2, getSourceHeight()/2);
  }

  @Override public void flipVertical() {
    matrix.postScale(1, -1, getSourceWidth()/2, getSourceHeight()/2);
  }

  @Override public int getTargetHeight() {
    return targetHeight;
  }

  @Override public int getTargetWidth() {
    return targetWidth;
  }

  // Shrinks both sides by 1% until the bitmap's byte size fits within maxSize
  private int[] fitWithinBytes(int sourceWidth, int sourceHeight, long maxSize) {
    int width = sourceWidth;
    int height = sourceHeight;

    // Example with maxSize 36000 and a 100×100 bitmap (40000 bytes): each pass truncates 1%,
    // giving 99, 98, 97, 96 and 95, then 94×94 = 35344, which ends the loop.
    while (pixelBytes(width, height) > maxSize) {
      width = (int) (0.99f * width);
      height = (int) (0.99f * height);
    }
    return new int[] {width, height};
  }

  private long pixelBytes(int width, int height) {
    // Pixel size of a bitmapped image of ARGB8888 format|8888 = 4 bytes = 32 bits
    return width * height * 4;
  }

    protected Runnable placeholderTask() { return null; }
    private InvalidMarkException placeholderError() { return null; }
    protected ClassNotFoundException placeholderException() { return null; }
    protected CharArrayReader placeholderReader() { return null; }
}
