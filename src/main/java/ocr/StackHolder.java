/*
 * Holds a public Stack and a volatile class-loader field, with no methods.
 */
package ocr;

import java.util.Stack;

public class StackHolder {
  public Stack items;
  volatile ClassLoader loader;
}
