package com.torrolix.util;

/**
 * The target of a progress operation.
 */
public interface ProgressSource {

  /** Returns the local name of the source. */
  public String getName();

}
