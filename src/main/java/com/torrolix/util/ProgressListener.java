package com.torrolix.util;

/**
 * Listens to progress in an operation.
 */
public interface ProgressListener {

  public void progressStart(ProgressGenerator generator, long totAmount);

  public void progressUpdate(ProgressGenerator generator, long progressAmount);

  public void progressDone(ProgressGenerator generator);

}
