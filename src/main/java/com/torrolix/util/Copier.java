package com.torrolix.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/**
 * This takes a Reader and writes its contents to a Writer.  A buffered
 * stream is used to increase performance.
 */
public class Copier {

  /** The default size for the buffer when reading from a stream. */
  private static final int DEFAULT_BUF_SIZE = 4096;

  private Reader in;
  private Writer out;
  private int bufSize;

  /** Constructs a new Copier with a default buffer size. */
  public Copier() {
    // No streams are set yet, so setInput and setOutput must be called before copy().
    this(null, null);
  }

  /**
   * Constructs a new Copier with a default buffer size.
   *
   * @param in The Reader to get text from
   * @param out The Writer to write text to
   */
  public Copier(Reader in, Writer out) {
    this(in, out, DEFAULT_BUF_SIZE);
  }

  /**
   * Constructs a new Copier.
   *
   * @param in The Reader to get text from
   * @param out The Writer to write text to
   * @param bufSize The size of the buffer - can be 0 for no buffer
   */
  public Copier(Reader in, Writer out, int bufSize) {
    this.bufSize = bufSize;
    setInput(in);
    setOutput(out);
  }

  /** Sets the Reader to get text from */
  public void setInput(Reader in) {
    // A bufSize of 0 or less leaves the Reader unwrapped. The same rule applies to the Writer
    // below.
    if ((in != null) && (bufSize > 0)) {
      in = new BufferedReader(in, bufSize);
    }
    this.in = in;
  }

  /** Sets the Writer to write text to */
  public void setOutput(Writer out) {
    if ((out != null) && (bufSize > 0)) {
      out = new BufferedWriter(out, bufSize);
    }
    this.out = out;
  }

  /** Start copying text from the Reader to the Writer  */
  public void copy() throws IOException {
    // Without a buffer the streams are used unwrapped, but reading into an empty array returns 0
    // and never reaches the end, so the copy then reads in the default size.
    char[] chars = new char[bufSize > 0 ? bufSize : DEFAULT_BUF_SIZE];

    int numRead = 0;
    try {
      while ((numRead = in.read(chars)) != -1) {
        out.write(chars, 0, numRead);
      }
    } finally {
      // Both streams are closed even when reading or writing throws. Closing the BufferedWriter
      // flushes the text it still holds.
      in.close();
      out.close();
    }
  }

}
