/*
 * Declares the transformer contract: queue rotations, flips, target size, crop and byte limit,
 * read sizes, then compress into encoded bytes.
 */
package image.jpeg;

import android.graphics.Rect;

public interface JpegTransformer {
  public void rotate(int degrees);

  public void setMaxSize(long maxSize);

  public void setCrop(Rect rect);

  byte[] compress();

  int getSourceWidth();

  void setTargetHeight(int targetHeight);

  int getSourceHeight();

  void setTargetWidth(int targetWidth);

  public void flipHorizontal();

  public void flipVertical();

  int getTargetHeight();

  int getTargetWidth();
}
