package com.torrolix.storage;

/**
 * Thrown by storage locations when it can't write to a file.
 */
public class StorageWriteException extends StorageIOException {
    /** Constructor.
     */
    public StorageWriteException(Exception e) {
        super(e);
    }

    /** Constructor.
     */
    public StorageWriteException(Exception e, String message) {
        super(e, message);
    }

    /** Constructor.
     */
    public StorageWriteException(Exception e, String message, StorageLocation storage) {
        // Only this three-argument form records the location; the others leave getStorage() null.
        super(e, message, storage);
    }
}
