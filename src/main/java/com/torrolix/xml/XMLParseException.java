/*
 * A StorageIOException for a file that cannot be read in the expected format, naming the storage
 * location and, optionally, a cause.
 */
package com.torrolix.xml;

import com.torrolix.storage.StorageIOException;
import com.torrolix.storage.StorageLocation;

/** Thrown when a file being read is not in the expected XML format. */
public class XMLParseException extends StorageIOException {

  public XMLParseException(Exception cause, String message, StorageLocation storage) {
    super(cause, message, storage);
  }

  public XMLParseException(String message, StorageLocation storage) {
    // A syntax error carries no cause.
    this(null, message, storage);
  }

}
