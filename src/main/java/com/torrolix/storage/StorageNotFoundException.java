package com.torrolix.storage;

/**
 * Thrown by storage locations when it can't find a file.
 */
public class StorageNotFoundException extends StorageIOException {
    /** Constructor.
     */
    public StorageNotFoundException(Exception e) {
        super(e);
    }

    /** Constructor.
     */
    public StorageNotFoundException(Exception e, String message) {
        super(e, message);
    }

    /** Constructor.
     */
    public StorageNotFoundException(Exception e, String message, StorageLocation storage) {
        // Only this three-argument form records the location; the others leave getStorage() null.
        super(e, message, storage);
    }
}
