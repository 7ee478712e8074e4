/*
 * Wraps any exception as an IOException. The wrapped exception goes to the superclass as the cause
 * and is also kept here, so getMessage can choose between the own message and the wrapped one.
 */
package com.torrolix.util;

import java.io.IOException;

/** An IOException that wraps another exception, with an optional message of its own. */
public class WrapperIOException extends IOException {

  public WrapperIOException(Exception e) {
    this(e, null);
  }

  /** Either argument may be null. */
  public WrapperIOException(Exception e, String message) {
    super(message, e);
    this.exception = e;
    this.message = message;
  }

  /** Returns the wrapped exception, or null. */
  public Exception getException() {
    return exception;
  }

  /** Returns the own message if there is one, otherwise the wrapped exception's message. */
  public String getMessage() {
    // Example: with no own message and a wrapped message of "disk full", this returns "disk full".
    // With both null it returns null.
    if (message != null || exception == null) {
      return message;
    }
    return exception.getMessage();
  }

  private Exception exception;
  private String message;

}
