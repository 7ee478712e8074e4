package com.torrolix.storage;

import com.torrolix.util.WrapperIOException;

/**
 * Thrown by storage locations when it can't read or write a file.
 */
public abstract class StorageIOException extends WrapperIOException implements StorageException {
    /** Constructor; only called by subclasses.
     */
    public StorageIOException(Exception e) {
        super(e);
    }

    /** Constructor; only called by subclasses.
     */
    public StorageIOException(Exception e, String message) {
        super(e, message);
    }

    /** Constructor; only called by subclasses.
     */
    public StorageIOException(Exception e, String message, StorageLocation storage) {
        // The two-argument constructor runs first. Only this form sets storage; the others leave
        // getStorage() returning null.
        this(e, message);
        this.storage = storage;
    }

    /** @see com.torrolix.storage.StorageException#getStorage()
     */
    public StorageLocation getStorage() {
        return storage;
    }

    /*
     * Attributes.
     */

    // Storage location where exception occurred.
    private StorageLocation storage;
}
