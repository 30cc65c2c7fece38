/*
 * Wraps a JSON object from a recognition response and reads its latex, error, error_info.id and
 * latex_confidence fields. Each getter catches JSONException, prints the trace and returns null or
 * 0, so a missing field reads the same as an empty value.
 */
package ocr;

import java.nio.MappedByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanResult {

  private MappedByteBuffer buffer;
  private MappedByteBuffer spareBuffer;
  private JSONObject json;

  public ScanResult(JSONObject json) {
    this.json = json;
  }

  public String getLatex() {
    String latex = null;
    try {
      latex = json.getString("latex");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return latex;
  }

  public String getError() {
    String error = null;
    try {
      error = json.getString("error");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return error;
  }

  /**
   * Checks only that the key is present; testing this before getErrorId avoids the printed trace
   * when error_info is absent.
   */
  public boolean hasErrorInfo() {
    return json.has("error_info");
  }

  public String getErrorId() {

    String error = null;

    try {
      error = json.getJSONObject("error_info").getString("id");
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return error;
  }

  public float getLatexConfidence() {
    float latexConfidence = 0;
    try {
      latexConfidence = (float) json.getDouble("latex_confidence");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return latexConfidence;
  }

  @Override public String toString() {
    return "ScanResult{" +
        "result=" + json +
        '}';
  }
}
