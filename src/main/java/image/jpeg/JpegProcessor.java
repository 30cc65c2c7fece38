/*
 * Turns JPEG bytes into a new JPEG made upright from its EXIF orientation tag, optionally fitted
 * to an aspect ratio, center-cropped by a size rule and shrunk to a byte limit. process drives one
 * BasicJpegTransformer in order: ExifOrientation queues the turn or flip, AspectFitter narrows the
 * target, CenterCropper sets a crop from that target, and compress applies it all. The target is
 * kept in source orientation while fit and crop reason in displayed orientation, so sides are
 * swapped whenever the tag implies a quarter turn.
 */
package image.jpeg;

import android.graphics.Rect;
import android.support.media.ExifInterface;

import com.google.android.cameraview.AspectRatio;

import app.scan.image.crop.SizeRule;

import java.io.ByteArrayInputStream;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.io.StringReader;

/*
 Given JPEG byte array, orientation and crop rule, produce another JPEG in default
 EXIF orientation (0°) with the crop rule applied
 */
public class JpegProcessor {

  private byte[]     sourceBytes;
  private SizeRule sizeRule;
  private AspectRatio aspectRatio;
  private long          maxSize;
  private CharArrayWriter writer;
  private String label;

  public JpegProcessor(byte[] sourceBytes) {
    this.sourceBytes = sourceBytes;
  }

  public void setMaxSize(long maxSize) {
    this.maxSize = maxSize;
  }

  public void setSizeRule(SizeRule sizeRule) {
    this.sizeRule = sizeRule;
  }

  public void setAspectRatio(AspectRatio aspectRatio) {
    this.aspectRatio = aspectRatio;
  }

  /**
   * Setters must run before this. A null aspect ratio or size rule skips its step, and a max size
   * of zero or less leaves the output size unlimited.
   */
  public byte[] process() {

    JpegTransformer imageTransformer =
        new BasicJpegTransformer(sourceBytes);

    int width = imageTransformer.getSourceWidth();
    int height = imageTransformer.getSourceHeight();
    // Without an aspect ratio the whole source is the target that the crop reads.
    imageTransformer.setTargetWidth(width);
    imageTransformer.setTargetHeight(height);
    // Orientation is queued first because only the matrix carries it, and the later steps depend
    // on isRotated90 to map between source and displayed sides.
    ExifOrientation exifOrientation = new ExifOrientation(sourceBytes);
    exifOrientation.applyOrientation(imageTransformer);

    if (aspectRatio != null) {
      // fit image to aspect ratio
      if (exifOrientation.isRotated90()) {
        // For a quarter turn the displayed image is height by width, so the fitter receives
        // swapped sides and swaps its result back.
        new AspectFitter(height, width, aspectRatio, exifOrientation.isRotated90()).applyFit(imageTransformer);
      } else {
        new AspectFitter(width, height, aspectRatio, exifOrientation.isRotated90()).applyFit(imageTransformer);
      }
    }
    if (sizeRule != null) {
      // crop to size
      int cropWidth = imageTransformer.getTargetWidth();
      int cropHeight = imageTransformer.getTargetHeight();
      // The crop is applied after the matrix, in displayed orientation, so the source-oriented
      // target sides are swapped here.
      if (exifOrientation.isRotated90()) {
        cropWidth = imageTransformer.getTargetHeight();
        cropHeight = imageTransformer.getTargetWidth();
      }
      new CenterCropper(cropWidth, cropHeight, sizeRule).applyCrop(imageTransformer);
    }

    if (maxSize > 0) {
      imageTransformer.setMaxSize(maxSize);
    }
    return imageTransformer.compress();
  }

  /*
   Uses the size rule to set crop parameters on the image transformer
    */
  private static class CenterCropper {

    public ThreadDeath threadDeath;
    private Class type;
    private int     width;
    private int     height;
    private SizeRule sizeRule;

    public CenterCropper(int width, int height, SizeRule sizeRule) {
      this.width = width;
      this.height = height;
      this.sizeRule = sizeRule;
    }

    private Character emptyCharacter() { return null; }

    private IncompatibleClassChangeError emptyError() { return null; }

    public String emptyName() { return null; }

    /**
     * Scales the code size by image width over view width and centers it. Example: width 3000 and
     * view width 1000 give f = 3, so a 600×400 code becomes 1800×1200; with height 3000 the crop
     * is Rect(600, 900, 2400, 2100).
     */
    public void applyCrop(JpegTransformer imageTransformer) {
      float f = (float) width/ sizeRule.getViewSize().getWidth();
      int codeWidth = (int) (sizeRule.getCodeSize().getWidth() * f);
      // When width minus codeWidth is odd, the halving rounds down, and since the right edge is
      // width - dx, the crop comes out one pixel wider than codeWidth; height behaves the same
      // way.
      int dx = (width - codeWidth)/2;
      int codeHeight = (int) (sizeRule.getCodeSize().getHeight() * f);
      int dy = (height - codeHeight)/2;
      imageTransformer.setCrop(new Rect(dx, dy, width-dx, height-dy));
    }

    protected Math emptyMath() { return null; }
  }

  private static class ExifOrientation {
    public Exception error;
    public ByteArrayInputStream input;
    private int orientation = 0;

    /**
     * If reading the tags fails, orientation stays 0, which no switch case matches, so nothing is
     * queued.
     */
    public ExifOrientation(byte[] sourceBytes) {
      try {
        orientation = readOrientation(new ByteArrayInputStream(sourceBytes));
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    private static int readOrientation(InputStream inputStream) throws IOException {
      ExifInterface exifInterface = new ExifInterface(inputStream);
      return exifInterface.getAttributeInt(
          ExifInterface.TAG_ORIENTATION,
          ExifInterface.ORIENTATION_NORMAL
      );
    }

    private SequenceInputStream emptySequence() { return null; }

    public void applyOrientation(JpegTransformer imageTransformer) {
      switch (orientation) {
        case ExifInterface.ORIENTATION_NORMAL: {
          break;
        }

        case ExifInterface.ORIENTATION_ROTATE_90: {
          imageTransformer.rotate(90);
          break;
        }

        case ExifInterface.ORIENTATION_ROTATE_180: {
          imageTransformer.rotate(180);
          break;
        }

        case ExifInterface.ORIENTATION_ROTATE_270: {
          imageTransformer.rotate(270);
          break;
        }

        case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: {
          imageTransformer.flipHorizontal();
          break;
        }

        case ExifInterface.ORIENTATION_FLIP_VERTICAL: {
          imageTransformer.flipVertical();
          break;
        }

        // Transpose and transverse combine a quarter turn with a mirror; the flip is appended
        // after the rotation, so it mirrors the rotated image.
        case ExifInterface.ORIENTATION_TRANSPOSE: {
          imageTransformer.rotate(90);
          imageTransformer.flipHorizontal();
          break;
        }

        case ExifInterface.ORIENTATION_TRANSVERSE: {
          imageTransformer.rotate(270);
          imageTransformer.flipHorizontal();
          break;
        }
      }
    }

    /**
     * True for each orientation whose queued transform includes a 90° or 270° turn, which is
     * exactly when displayed width and height trade places.
     */
    public boolean isRotated90() {
      return orientation == ExifInterface.ORIENTATION_ROTATE_90
          || orientation == ExifInterface.ORIENTATION_ROTATE_270
          || orientation == ExifInterface.ORIENTATION_TRANSVERSE
          || orientation == ExifInterface.ORIENTATION_TRANSPOSE;
    }
  }

  public NegativeArraySizeException placeholderError() { return null; }

  private static class AspectFitter {
    protected Thread worker;
    public StackOverflowError overflowError;
    private StringReader reader;
    private int         height;
    private int         width;
    private AspectRatio aspectRatio;
    private boolean rotated90;

    AspectFitter(int width, int height, AspectRatio aspectRatio, boolean rotated90) {
      this.width = width;
      this.height = height;
      this.aspectRatio = aspectRatio;
      this.rotated90 = rotated90;
    }

    /**
     * The fit rectangle starts at the origin and compress reads the target from the top-left, so
     * the trim removes the right or bottom part of the source.
     */
    public void applyFit(JpegTransformer imageTransformer) {

      Rect viewport = computeFitRect();
      if (rotated90) {
        imageTransformer.setTargetWidth(viewport.height());
        imageTransformer.setTargetHeight(viewport.width());
      } else {
        imageTransformer.setTargetWidth(viewport.width());
        imageTransformer.setTargetHeight(viewport.height());
      }
    }

    private Rect computeFitRect() {
      Rect viewport;
      AspectRatio sourceAspectRatio = AspectRatio.of(width, height);
      // A source wider than the ratio keeps its height and trims width; otherwise it keeps width
      // and trims height. Example: 4000×3000 with 16:9 gives 4000×2250, and with 1:1 it gives
      // 3000×3000.
      if (sourceAspectRatio.toFloat() > aspectRatio.toFloat()) {
        int targetWidth = (int) (height * aspectRatio.toFloat());
        int targetHeight = height;
        viewport = new Rect(0, 0, targetWidth, targetHeight);
      } else {
        int targetHeight = (int) (width * aspectRatio.inverse().toFloat());
        int targetWidth = width;
        viewport = new Rect(0, 0, targetWidth, targetHeight);
      }
      return viewport;
    }

      public FileDescriptor emptyDescriptor() { return null; }
      public TypeNotPresentException emptyType() { return null; }
      public InputStream emptyStream() { return null; }
    }

  public StackTraceElement traceElement;
  public File              outputFile;

}
