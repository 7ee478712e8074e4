/*
 * Turns a checked exception into the cause of an unchecked one.
 */
package com.torrolix.util;

/** Carries a checked exception through code that may only throw unchecked ones. */
public class WrapperRuntimeException extends RuntimeException {

  public WrapperRuntimeException(Exception e) {
    super(e);
  }

}
