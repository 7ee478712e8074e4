package com.torrolix.storage;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * A StorageLocation that has no practical data to read, write, or manipulate.
 * Used as a default.
 *
 * A shared instance is available through getInstance().
 */
public class NullStorageLocation extends StorageLocation {
    /** Retrieves the shared instance.
     */
    public static NullStorageLocation getInstance() {
        // Created on first call; later calls return the same object.
        if (instance == null) {
            instance = new NullStorageLocation();
        }
        return instance;
    }
    
    /** @see com.torrolix.storage.StorageLocation#getName()
     */
    public String getName() {
        return NAME;
    }

    /** @see com.torrolix.storage.StorageLocation#getFullName()
     */
    public String getFullName() {
        return getName();
    }

    /** @see com.torrolix.storage.StorageLocation#openReader()
     */
    public Reader openReader() {
        // All four openers return null, which StorageLocation.copy treats as nothing to copy: it
        // closes the other side and returns.
        return null;
    }

    /** @see com.torrolix.storage.StorageLocation#openWriter()
     */
    public Writer openWriter() {
        return null;
    }

    /** @see com.torrolix.storage.StorageLocation#openInputStream()
     */
    public InputStream openInputStream() {
        return null;
    }

    /** @see com.torrolix.storage.StorageLocation#openOutputStream()
     */
    public OutputStream openOutputStream() {
        return null;
    }

    /** @see com.torrolix.storage.StorageLocation#wasModifiedExternally()
     */
    public boolean wasModifiedExternally() {
        return false;
    }

    /** @see com.torrolix.storage.StorageLocation#getTimeModified()
     */
    public long getTimeModified() {
        // 0 follows the StorageLocation contract for "can't retrieve".
        return 0;
    }

    /** @see com.torrolix.storage.StorageLocation#setTimeModified(long)
     */
    public void setTimeModified(long modTime) {
    }

    /** @see com.torrolix.storage.StorageLocation#wasDeletedExternally()
     */
    public boolean wasDeletedExternally() {
        return false;
    }

    /** @see com.torrolix.storage.StorageLocation#refreshExternalInfo()
     */
    public void refreshExternalInfo() {
    }

    /** @see com.torrolix.storage.StorageLocation#exists()
     */
    public boolean exists() {
        return false;
    }

    /** @see com.torrolix.storage.StorageLocation#toString()
     */
    public String toString() {
        return getName();
    }

    /** @see com.torrolix.storage.StorageLocation#equals(java.lang.Object)
     */
    public boolean equals(Object o) {
        // Compares exact classes, so a subclass instance never equals a plain NullStorageLocation
        // here; StringStorageLocation overrides this.
        if (o != null && getClass().equals(o.getClass())) {
            return equals((NullStorageLocation)o);
        } else {
            return false;
        }
    }

    /** Null storage locations are always equal.
     */
    public boolean equals(NullStorageLocation storage) {
        // Every NullStorageLocation is equal to every other one.
        return true;
    }

    /** @see com.torrolix.storage.StorageLocation#isReadOnly()
     */
    public boolean isReadOnly() {
        return false;
    }

    /** @see com.torrolix.storage.StorageLocation#create()
     */
    public void create() {
    }

    /** @see com.torrolix.storage.StorageLocation#isDirectory()
     */
    public boolean isDirectory() {
        return false;
    }

    /** @see com.torrolix.storage.StorageLocation#getFiles()
     */
    public String[] getFiles() {
        // null rather than an empty array, the same as File.list on a non-directory.
        return null;
    }

    /** @see com.torrolix.storage.StorageLocation#delete()
     */
    public void delete() {
    }

    /** @see com.torrolix.storage.StorageLocation#getSize()
     */
    public long getSize() {
        // 0 means the size cannot be estimated.
        return 0;
    }

    /*
     * Constants.
     */

    public static final String NAME = "null storage location";

    /*
     * Statics.
     */

    private static NullStorageLocation instance;            // Instance.

    /*
     * Methods.
     */

    /** Constructor; only used internally and by subclasses.
     */
    protected NullStorageLocation() {
    }

}
