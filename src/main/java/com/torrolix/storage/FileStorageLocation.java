/*
 * Wraps a java.io.File, made canonical at construction, as a StorageLocation. Open failures are
 * wrapped in StorageNotFoundException or StorageWriteException, which carry this location.
 * refreshExternalInfo stores the current existence and modification time. wasModifiedExternally
 * and wasDeletedExternally report any difference from those stored values, so callers must refresh
 * after reading or writing to clear the flags.
 */
package com.torrolix.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * A StorageLocation for reading and writing disk files.
 */
public class FileStorageLocation extends StorageLocation {
    /** Constructor that takes a file name.
     */
    public FileStorageLocation(String fileName) throws IOException {
        // A relative name is resolved against the working directory when the other constructor
        // makes the file canonical.
        this(new File(fileName));
    }

    /** Constructor that takes a java File.
     */
    public FileStorageLocation(File file) throws IOException {
        // Assume exceptions will be thrown unless we assign definitely.
        this.file = file;
        // The raw file is already stored, so the exception thrown below can describe this location
        // by the name it was given.
        try {
            file = file.getCanonicalFile();
        } catch (IOException e) {
            throw new StorageNameException(e, null, this);
        }
        // Storing the canonical form lets equals match different spellings of one file; for
        // example "com/../com/x" and "com/x" become the same absolute path.
        this.file = file;
    }

    /** @see com.torrolix.storage.StorageLocation#getName()
     */
    public String getName() {
        return file.getName();
    }

    /** @see com.torrolix.storage.StorageLocation#getFullName()
     */
    public String getFullName() {
        return file.getPath();
    }

    /** @see com.torrolix.storage.StorageLocation#openReader()
     */
    public Reader openReader() throws IOException {
        try {
            return new FileReader(file);
        } catch (FileNotFoundException e) {
            // A missing file is reported as StorageNotFoundException, with this location attached.
            throw new StorageNotFoundException(e, null, this);
        }
    }

    /** @see com.torrolix.storage.StorageLocation#openWriter()
     */
    public Writer openWriter() throws IOException {
        IOException ioe = null;
        String msg = null;
        try {
            // The writer is opened before the read-only check. If the file was missing, FileWriter
            // has created it by then, so canWrite can succeed.
            Writer w = new FileWriter(file);
            if (isReadOnly()) {
                w.close();
                msg = "File is read-only";
            } else {
                return w;
            }
        } catch (IOException e) {
            ioe = e;        
        }
        // This point is reached either with the IOException as cause and no message, or with the
        // read-only message and no cause.
        throw new StorageWriteException(ioe, msg, this);
    }

    /** @see com.torrolix.storage.StorageLocation#openInputStream()
     */
    public InputStream openInputStream() throws IOException {
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            throw new StorageNotFoundException(e, null, this);
        }
    }

    /** @see com.torrolix.storage.StorageLocation#openOutputStream()
     */
    public OutputStream openOutputStream() throws IOException {
        IOException ioe = null;
        String msg = null;
        try {
            OutputStream os = new FileOutputStream(file);
            if (isReadOnly()) {
                os.close();
                msg = "File is read-only";
            } else {
                return os;
            }
        } catch (IOException e) {
            ioe = e;        
        }
        throw new StorageWriteException(ioe, msg, this);
    }

    /** @see com.torrolix.storage.StorageLocation#wasModifiedExternally()
     */
    public boolean wasModifiedExternally() {
        // lastModTime stays 0 until refreshExternalInfo or setTimeModified runs, and
        // File.lastModified is also 0 for a missing file.
        if (lastModTime != getTimeModified()) {
            return true;
        } else {
            return false;
        }
    }

    /** @see com.torrolix.storage.StorageLocation#getTimeModified()
     */
    public long getTimeModified() {
        return file.lastModified();
    }

    /** @see com.torrolix.storage.StorageLocation#setTimeModified(long)
     */
    public void setTimeModified(long modTime) throws IOException {
        if (!file.setLastModified(modTime)) {
            throw new IOException("Failed to set file mod time on: " + this);
        }
        // Records the time it has just set, so that this change is not later reported as an
        // external modification.
        refreshModTime();
    }

    /** @see com.torrolix.storage.StorageLocation#wasDeletedExternally()
     */
    public boolean wasDeletedExternally() {
        // The field holds the result of exists() at the last refresh, so a file that appears or
        // disappears after that counts as a change.
        if (deleted != exists()) {
            return true;
        } else {
            return false;
        }
    }

    /** @see com.torrolix.storage.StorageLocation#refreshExternalInfo()
     */
    public void refreshExternalInfo() {
        // Remember current file state.
        deleted = exists();
        refreshModTime();
    }

    private void refreshModTime() {
        lastModTime = getTimeModified();
    }

    /** @see com.torrolix.storage.StorageLocation#exists()
     */
    public boolean exists() {
        return file.exists();
    }

    /** @see com.torrolix.storage.StorageLocation#toString()
     */
    public String toString() {
        return "File: " + getFullName();
    }

    /** @see com.torrolix.storage.StorageLocation#equals(java.lang.Object)
     */
    public boolean equals(Object o) {
        if (o instanceof FileStorageLocation) {
            return equals((FileStorageLocation)o);
        } else {
            return false;
        }
    }

    /** Indicates if the two file locations are based on the same file,
     * comparing their canonical paths.
     */
    public boolean equals(FileStorageLocation storage) {
        // Both paths are canonical, so comparing the strings compares the files.
        return file.getPath().equals(storage.file.getPath());
    }

    /** @see com.torrolix.storage.StorageLocation#isReadOnly()
     */
    public boolean isReadOnly() {
        // File.canWrite is false for a missing file, so such a location reports read-only.
        return !file.canWrite();
    }

    /** The underlying java File.
     */
    public File getFile() {
        return file;
    }

    /** @see com.torrolix.storage.StorageLocation#create()
     */
    public void create() throws IOException {
        try {
            // createNewFile returns false when the file already exists, and that is ignored, so
            // create on an existing file does nothing.
            file.createNewFile();
        } catch (IOException e) {
            throw new StorageWriteException(e, null, this);
        }
    }

    /** @see com.torrolix.storage.StorageLocation#isDirectory()
     */
    public boolean isDirectory() {
        return file.isDirectory();
    }

    /** @see com.torrolix.storage.StorageLocation#getFiles()
     */
    public String[] getFiles() {
        // File.list returns null when this is not a directory or on an I/O error.
        return file.list();
    }

    /** @see com.torrolix.storage.StorageLocation#delete()
     */
    public void delete() throws IOException {
        if (!file.delete()) {
            throw new StorageDeleteException(this);
        }
    }

    /** @see com.torrolix.storage.StorageLocation#getSize()
     */
    public long getSize() {
        // File.length returns 0 for a missing file.
        return file.length();
    }

    /*
     * Attributes.
     */

    private File file;
    private long lastModTime;
    private boolean deleted;
}
