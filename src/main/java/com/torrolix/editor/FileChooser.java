package com.torrolix.editor;

import com.torrolix.file.FileType;
import com.torrolix.storage.FileStorageLocation;
import com.torrolix.storage.StorageLocation;

/** Lets the user pick a file storage location. */
interface FileChooser {
  /**
   * Returns the picked location, given a start location, pot and file type.
   */
  FileStorageLocation chooseFile(StorageLocation loc, int pot, FileType type);
}
