/*
 * Stands in as the storage for an untitled document, named "Untitled <fileType> <n>" from a
 * class-wide counter. Opening a writer or stream runs the window manager's save-as and returns
 * null if the user saved, or throws NoStorageException if not. Two instances are equal when their
 * names match.
 */
package com.torrolix.editor;

import com.torrolix.storage.NullStorageLocation;

import java.io.OutputStream;
import java.io.Writer;

public class NoStorageLocation extends NullStorageLocation {
  private static final String UNTITLED = "Untitled";
  private static final char SPACE = ' ';

  /**
   * Shared by all instances and bumped by each constructor, so the second untitled "text" location
   * becomes "Untitled text 2".
   */
  private static int untitledCount = 0;

  private String name;
  private WindowManager dm;

  // needs the window manager in order to be able
  // to open the save-as dialog.
  public NoStorageLocation(WindowManager dm, String fileType) {
    this.dm = dm;
    name = new StringBuffer(UNTITLED)
                .append(SPACE)
                .append(fileType)
                .append(SPACE)
                .append(
                  ++untitledCount
                ).toString();
  }

  public String getName() {
    return name;
  }

  /**
   * A successful saveAs yields null rather than a Writer; a declined save throws
   * NoStorageException.
   */
  public Writer openWriter() {
    boolean saved = dm.saveAs();
    if (saved) {
      return null;
    } else {
      throw new NoStorageException();
    }
  }

  public OutputStream openOutputStream() {
    boolean saved = dm.saveAs();
    if (saved) {
      return null;
    } else {
      throw new NoStorageException();
    }
  }

  public boolean equals(Object o) {
    if (o instanceof NoStorageLocation) return equals((NoStorageLocation) o);
    else return false;
  }

  public boolean equals(NoStorageLocation storage) {
    return name.equals(storage.name);
  }
}
