package com.torrolix.util;

/**
 * Provides a target that can be stopped.
 */
public interface ProgressGenerator {

  /** Indicates that something is being opened. */
  public static final int OPEN = 1;
  /** Indicates that something is being saved. */
  public static final int SAVE = 2;

  /**
   * Stop waiting for something when this is called.
   */
  public void stop();

  /**
   * Returns the target of the operation, so listeners that receive only the generator can name
   * what is being opened or saved.
   */
  public ProgressSource getSource();

  /** Returns this operation */
  public int getOperation();

  /**
   * Gets the exception that occurred while performing the operation.
   *
   * @see #setException
   */
  public Exception getException();

  /**
   * Sets the exception that occurred while performing the operation.
   * This allows the operation to be performed in another thread.
   */
  public void setException(Exception exception);

}
