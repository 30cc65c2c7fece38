/*
 * Declares an abstract package-private holder with a volatile key-exception field, transient
 * key-store and random-generator fields, and four methods that each return null whatever arguments
 * they receive, so calls need no particular order.
 */
package ocr;

import app.base.core.Frame;

import java.nio.ByteOrder;
import java.security.CodeSigner;
import java.security.KeyException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandomSpi;
import java.time.Year;
import java.util.AbstractList;
import java.util.Comparator;

abstract class KeyStoreHolder {

  volatile KeyException               exception;
  transient KeyStore                  keyStore;
  transient SecureRandomSpi secureRandom;

  strictfp Frame createSignerFrame(Year value, MessageDigest digest, CodeSigner signer) { return null; }

  public CharSequence sequenceOf(Comparator comparator) { return null; }

  synchronized Readable readerFor(Double value, ByteOrder order, AbstractList numbers) { return null; }

  public AutoCloseable openYear(Year value) { return null; }
}
