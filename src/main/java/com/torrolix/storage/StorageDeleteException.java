package com.torrolix.storage;

import java.io.IOException;

/**
 * Thrown by storage locations when it can't delete a file.
 */
public class StorageDeleteException extends IOException implements StorageException {
    /** Constructor.
     */
    public StorageDeleteException(StorageLocation storage) {
        // The message is null; the location is still kept for getStorage().
        this(storage, null);
    }

    /** Constructor.
     */
    public StorageDeleteException(StorageLocation storage, String message) {
        // The message passed here is what getMessage() returns.
        super(message);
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

    private StorageLocation storage;
}
