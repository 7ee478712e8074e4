package com.torrolix.storage;

import java.io.IOException;

/**
 * Abstracts the creation of storage locations for files.
 */
public interface FileSystem {
    /** Creates a new StorageLocation for file with given name.
     */
    StorageLocation createFile(String fileName) throws IOException;
}
