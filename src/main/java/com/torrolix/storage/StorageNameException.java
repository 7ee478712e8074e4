package com.torrolix.storage;

/**
 * Thrown by storage locations when it can't name itself properly.
 */
public class StorageNameException extends StorageIOException {
    /** Constructor.
     */
    public StorageNameException(Exception e) {
        super(e);
    }

    /** Constructor.
     */
    public StorageNameException(Exception e, String message) {
        super(e, message);
    }

    /** Constructor.
     */
    public StorageNameException(Exception e, String message, StorageLocation storage) {
        // Only this three-argument form records the location; the others leave getStorage() null.
        super(e, message, storage);
    }
}
