/*
 * Wraps a character stream and reports to a listener how many characters have passed through it.
 * Before the first read of either kind, progressStart gets the total from the constructor or
 * setProgressTotal, so setting the total after that has no effect on that call. Each successful
 * read or skip adds its count to a running total passed to progressUpdate, and close sends
 * progressDone after closing the wrapped reader. After stop, reads return end of stream.
 */
package com.torrolix.util;

import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;

public class ProgressReader extends FilterReader
  implements ProgressGenerator {

  public ProgressReader(Reader in,
                        ProgressSource source,
                        ProgressListener listener,
                        int operation) {
    super(in);

    this.source = source;
    this.listener = listener;
    this.operation = operation;
  }

  public ProgressReader(Reader in,
                        ProgressSource source,
                        ProgressListener listener,
                        int operation,
                        long totAmount) {
    this(in, source, listener, operation);

    setProgressTotal(totAmount);
  }

  public void setProgressTotal(long totalAmount) {
    this.totAmt = totalAmount;
  }

  public int read() throws IOException {
    checkFirstRead();

    // Stopping is checked after the start notice, so a stop before any read still sends
    // progressStart once.
    if (stopped) {
      return -1;
    }

    int val = super.read();
    if (val == -1) {
      return -1;
    }

    progressAmt++;
    listener.progressUpdate(this, progressAmt);

    return val;
  }

  public int read(char[] cbuf, int off, int len) throws IOException {
    checkFirstRead();

    if (stopped) {
      return -1;
    }

    int val = super.read(cbuf, off, len);
    if (val == -1) {
      return -1;
    }

    // A read that returns 0 characters still sends an update, with the total unchanged.
    progressAmt += val;
    listener.progressUpdate(this, progressAmt);

    return val;
  }

  private void checkFirstRead() {
    // The flag limits progressStart to at most one call per reader.
    if (firstRead) {
      listener.progressStart(this, totAmt);
      firstRead = false;
    }
  }

  public void close() throws IOException {
    super.close();
    listener.progressDone(this);
  }

  public long skip(long n) throws IOException {
    long val = super.skip(n);
    progressAmt += val;
    listener.progressUpdate(this, progressAmt);

    return val;
  }

  public void stop() {
    stopped = true;
  }

  public ProgressSource getSource() {
    return source;
  }

  /** Returns this operation */
  public int getOperation() {
    return operation;
  }

  /** Gets the exception that occurred while performing the operation */
  public Exception getException() {
    return excep;
  }

  /**
   * Sets the exception that occurred while performing the operation.
   * This allows the operation to be performed in another thread.
   */
  public void setException(Exception excep) {
    this.excep = excep;
  }

  private ProgressSource source;
  private ProgressListener listener;
  private long totAmt;
  private long progressAmt;
  private boolean stopped;
  private boolean firstRead = true;
  private int operation;
  private Exception excep;

}
