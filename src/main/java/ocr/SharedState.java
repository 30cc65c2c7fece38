/*
 * Declares a package-private final holder of one static field and three instance fields, with no
 * methods.
 */
package ocr;

import java.security.CryptoPrimitive;
import java.security.NoSuchAlgorithmException;
import java.util.AbstractQueue;

final class SharedState {

  static CryptoPrimitive primitive;

  transient AbstractQueue queue;
  public System system;
  private NoSuchAlgorithmException algorithmError;
}
