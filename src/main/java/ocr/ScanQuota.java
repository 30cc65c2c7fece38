/*
 * Stores a scan allowance as one encoded line in a file under the app's files directory, with the
 * file name itself kept encoded. readQuota returns 10 when the file is missing or unreadable and
 * clamps stored values to 0–15. writeQuota caps values at 15. The decrement, increase and
 * exhausted operations all go through these two methods, so each call rereads the file.
 */
package ocr;

import android.content.Context;

import app.util.codec.OpaqueCodec;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.nio.ByteBuffer;

/**
 * Class to keep track of how many scans user can do.
 * Writes to a opaque file on disk and returns parsed data
 */
public class ScanQuota {

  private static final String QUOTA_FILE      = "CQsGBAQGBAkLCwkLBgQLCQsGBAQGBAkEBAYECQQ=";
  private static final int DEFAULT_QUOTA = 10;
  private static final int MAX_STORED    = 15;
  private static final int PREMIUM_QUOTA = 15;
  private Context           context;
  private OutputStreamWriter writer;
  protected CharSequence label;

  public ScanQuota(Context context) {
    this.context = context;
  }

  public int readQuota() {
    try {
      File inputFile = new File(context.getFilesDir(), OpaqueCodec.decodeString(QUOTA_FILE));
      if (!inputFile.exists()) {
        return DEFAULT_QUOTA;
      }
      FileReader in = new FileReader(inputFile);
      BufferedReader bufferedReader = new BufferedReader(in);
      // Only the first line is read; an empty file makes readLine return null, and the resulting
      // exception falls through to the default of 10.
      int charge = OpaqueCodec.decodeInt(bufferedReader.readLine().getBytes());
      bufferedReader.close();
      in.close();
      // Stored values are clamped to the range 0 to MAX_STORED on read.
      return Math.min(Math.max(0, charge), MAX_STORED);
    } catch (Exception e) {
    }
    return DEFAULT_QUOTA;
  }

  public int quotaFor(boolean premium) {
    return premium ? PREMIUM_QUOTA : DEFAULT_QUOTA;
  }

  public void writeQuota(int quotaCharge) {
    try {
      // Only the upper bound applies on write; a negative value is stored as given and read back
      // as 0.
      int cappedCharge = Math.min(quotaCharge, MAX_STORED);
      String opaqueCharge = new String(OpaqueCodec.encodeInt(cappedCharge));
      File file = new File(context.getFilesDir(), OpaqueCodec.decodeString(QUOTA_FILE));
      FileWriter out = new FileWriter(file);
      BufferedWriter bufferedWriter = new BufferedWriter(out);
      bufferedWriter.write(opaqueCharge);
      bufferedWriter.close();
      out.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void decrementQuota() {
    // Floors at 0, so decrementing an exhausted quota writes 0 again.
    writeQuota(Math.max(0, readQuota() - 1));
  }

  public void increaseQuota(int value) {
    // Example: 8 plus 5 writes 13, and 13 is read back.
    writeQuota(readQuota() + value);
  }

  public boolean isExhausted() {
    return readQuota() == 0;
  }

    public ArrayIndexOutOfBoundsException placeholderIndex() { return null; }
    public ByteBuffer placeholderBuffer() { return null; }
    public BigInteger placeholderNumber() { return null; }
    public VirtualMachineError placeholderError() { return null; }
  }
