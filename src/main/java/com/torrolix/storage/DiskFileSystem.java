package com.torrolix.storage;

import java.io.IOException;

/**
 * A FileSystem using an actual disk drive to manipulate files.
 */
public class DiskFileSystem implements FileSystem {
    /* (non-Javadoc)
     * @see com.torrolix.storage.FileSystem#createFile(java.lang.String)
     */
    public StorageLocation createFile(String fileName) throws IOException {
        // Only resolves the name to canonical form; nothing is created on disk.
        return new FileStorageLocation(fileName);
    }
}
