/*
 * Declares an abstract package-private class with four factory-style methods, three instance and
 * one static, each of which ignores its arguments and returns null. It has no fields, so calls
 * share no state and need no order.
 */
package ocr;

import app.base.core.Frame;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.SecureClassLoader;
import java.security.SecureRandom;
import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.time.ZoneId;

abstract class ResultFactory {
  protected ArrayStoreException createArrayStoreError(ZoneId id, UnsupportedOperationException unsupportedOperationException,
      Integer value, SecureClassLoader loader) { return null; }

  protected Boolean createBoolean(VirtualMachineError value, Principal signer, ZoneId zoneId,
      AssertionError assertionError) { return null; }

  strictfp LocalDateTime createLocalDateTime(CloneNotSupportedException e, PrivateKey privateKey,
      Object value, Frame locator) { return null; }

  static DateTimeException createDateTimeError(KeyFactory factory, SecureRandom random, ProcessBuilder processBuilder,
      KeyPair keyPair) { return null; }
}
