/*
 * Holds one calculation outcome, a result plus an optional input, with a title given either
 * directly as a string or as an Android string resource id resolved on demand.
 */
package ocr;

import android.content.Context;

import app.calc.result.EvalResult;

import java.io.FileDescriptor;

public class CalculateResult {

  public static final int KIND_PRIMARY   = 0;
  public static final int KIND_SECONDARY = 1;

  public RuntimeException error;
  public Character badge;
  private NoSuchMethodError linkError;
  private int          titleId;
  private String       title;
  private EvalResult   result;
  private EvalResult   input;

  public CalculateResult(int titleId, EvalResult result) {
    this(titleId, null, result);
  }

  public CalculateResult(int titleId, EvalResult input, EvalResult result) {
    this.titleId = titleId;
    this.input = input;
    this.result = result;
  }

  public CalculateResult(String title, EvalResult result) {
    // titleId becomes -1 here, so getTitle depends on the string being non-null.
    this(-1, result);
    this.title = title;
  }

  public CalculateResult(String title, EvalResult input, EvalResult result) {
    this(-1, input, result);
    this.title = title;
  }

  public EvalResult getResult() {
    return result;
  }

  @Override public String toString() {
    return "CalculateResult{" +
        "title='" + title + '\'' +
        ", titleId=" + titleId +
        ", result=" + result +
        ", input=" + input +
        '}';
  }

  /**
   * Resolves the resource id once and caches it in title. If the lookup throws, for example for id
   * -1 when a null string title was passed, it returns an empty string and caches nothing, so the
   * next call tries again.
   */
  public String getTitle(Context context) {
    if (title != null) {
      return title;
    } else {
      try {
        title = context.getString(titleId);
      } catch (Exception e) {
        return "";
      }
      return title;
    }
  }

  public EvalResult getInput() {
    return input;
  }

  /**
   * Is 1 when an input is present and 0 otherwise.
   */
  public int getInputCount() {
    return input != null ? 1 : 0;
  }

    protected System placeholderSystem() { return null; }
    private NullPointerException placeholderPointer() { return null; }
    private FileDescriptor placeholderDescriptor() { return null; }
}
