package com.torrolix.editor;

/** exception indicating that an untitled storage location
  * was written to and the user did not save it under a name.
  * it doesn't contain any info, since the file is not
  * stored anywhere in particular yet. */
public class NoStorageException extends RuntimeException {
}
