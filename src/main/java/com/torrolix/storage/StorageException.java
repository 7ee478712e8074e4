package com.torrolix.storage;

/**
 * Thrown by StorageLocation internal objects.
 */
public interface StorageException {
    /** The storage location where the exception occurred.
     */
    public StorageLocation getStorage();

    /** Message associated with the exception.
     */
    public String getMessage();
}
