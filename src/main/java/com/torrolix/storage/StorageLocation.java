package com.torrolix.storage;

import com.torrolix.util.Copier;
import com.torrolix.util.ProgressGenerator;
import com.torrolix.util.ProgressListener;
import com.torrolix.util.ProgressReader;
import com.torrolix.util.ProgressSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * Objects implemented by this interface support the Document abstraction.
 * A document is assumed to be able to open and save itself.  A StorageLocation
 * tells the document where to open and save particulars. The StorageLocation
 * implementation should be specialized for opening and saving depending on
 * the user's choice of media; for instance reading and writing text documents
 * for a particular region of an http server.
 *
 * The StorageLocation must indicate changes made to the external environment via
 * the methods: wasModifiedExternally(), wasDeletedExternally(). The editor will check
 * to see if the underlying document file changes to let the editor update itself with the
 * change.
 *
 * Note: There are no methods to control file attributes such as protection.
 */
public abstract class StorageLocation implements ProgressSource {
    /** The name of the storage location. This is defined implicitly by the current
     * storage, e.g. for a file, it may be "myfile.txt".
     */
    public abstract String getName();

    /** The full name of the storage location. This is defined implicitly by the current
     * storage, e.g. for a file, it may be "/usr/bin/textedit/myfile.txt".
     */
    public abstract String getFullName();

    /** Associates the location with a new Reader to read from for 'open' operations.
     * @throws IOException if reader could not be created.
     * @return the reader created.
     */
    public abstract Reader openReader() throws IOException;

    /** Associates the location with a new Writer to write to for 'save' operations.
     * @throws IOException if writer could not be created.
     * @return the writer created.
     */
    public abstract Writer openWriter() throws IOException;

    /** Gets an input stream associated with this location.
     * @throws IOException if input stream could not be created.
     * @return the stream created.
     */
    public abstract InputStream openInputStream() throws IOException;

    /** Gets an output stream associated with this location.
     * @throws IOException if output stream could not be created.
     * @return the stream created.
     */
    public abstract OutputStream openOutputStream() throws IOException;

    /** Tells whether the attached storage location has been modified since last
     * call to refreshExternalInfo.  Perhaps it was changed by another application
     * and the user of this location should be notified.
     */
    public abstract boolean wasModifiedExternally();

    /** The source system's representation of time that the storage location was last modified,
     * represented as number of milliseconds since January 1, 1970.
     * Or 0 if can't retrieve or doesn't exist.
     */
    public abstract long getTimeModified();

    /** Sets the source system's representation of time that the storage location was last modified,
     * represented as number of milliseconds since January 1, 1970.
     */
    public abstract void setTimeModified(long modTime) throws IOException;

    /** Tells whether the attached storage location has been deleted since last
     * call to refreshExternalInfo.  Perhaps it was deleted by another application
     * and the user of this location should be notified.
     */
    public abstract boolean wasDeletedExternally();

    /** Since the concept of being changed doesn't exist in all media, this information
     * is held internally to this StorageLocation; the objects using the storage don't
     * need to worry about it.
     * This should be called if a reader/writer/stream was acquired for this StorageLocation
     * prior to the external entity modifying the data system.
     */
    public abstract void refreshExternalInfo();

    /** Tells if the data system represented by this StorageLocation exists for writing,
     * reading, getting an IO stream, etc.
     */
    public abstract boolean exists();

    /** All StorageLocations should be able to describe themselves in a meaningful manner.
     */
    public abstract String toString();

    /** All StorageLocations should be able to determine equality with another.
     * All the methods should be implemented so that two locations that have the
     * same effect on the content and storage system appear identical.
     */
    public abstract boolean equals(Object o);

    /** Indicates if the user should not allow the Document to save the storage location,
     * even if the application indicates it is 'dirty'.
     */
    public abstract boolean isReadOnly();

    /** Creates the underlying storage location if it doesn't exist.
     * @throws IOException if storage location cannot be created.
     */
    public abstract void create() throws IOException;

    /** Opens the storage location and fills the writer with the current content.
     * @param listener listens for progress notifications while reading from storage
     * location.
     * @throws IOException if cannot be opened.
     */
    public void open(Writer w, ProgressListener listener) throws IOException {
        copy(openReader(), w, listener, ProgressGenerator.OPEN, getSize());
    }

    /** Saves the content of the reader to the storage location.
     * @param listener listens for progress notifications while writing to storage
     * location.
     * @param size estimated size of source in number of characters.
     * @throws IOException if cannot be saved.
     */
    public void save(Reader r, ProgressListener listener, long size) throws IOException {
        copy(r, openWriter(), listener, ProgressGenerator.SAVE, size);
    }

    /** Copies from reader to writer, online, with notification.
     * @param in source of copy.
     * @param out destination of copy.
     * @param operation what type of copy operation (open/save).
     * @param size estimated size of source in number of characters.
     */
    private void copy(Reader in, Writer out,
                      ProgressListener listener, int operation,
                      long size) throws IOException {
        // If either side is null, as with NullStorageLocation, the other side is closed and
        // nothing is copied. No progress is reported and no error is raised.
        if ((in == null) || (out == null)) {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            return;
        }
        // The copier is created on first use and reused for every copy on this location, with its
        // input and output reset each time. Copies on one location must therefore not overlap.
        if (copier == null) {
            copier = new Copier();
        }
        ProgressReader progress = null;
        // Progress is only tracked when a listener is given. The reader is wrapped so that its
        // reads are measured against size, with operation 1 for open and 2 for save.
        if (listener != null) {
            progress = new ProgressReader(in, this, listener, operation, size);
            in = progress;
        }
        copier.setInput(in);
        copier.setOutput(out);
        try {
            // Both runtime and I/O failures are recorded on the progress reader first so the
            // listener can see them, then rethrown unchanged.
            copier.copy();
        } catch (RuntimeException e) {
            setProgressException(progress, e);
            throw e;
        } catch (IOException e) {
            setProgressException(progress, e);
            throw e;
        }
    }

    /** Returns an indicator to the monitor that an exception occurred.
     */
    private void setProgressException(ProgressReader progress, Exception e) {
        // Without a listener there is no progress reader to record on.
        if (progress == null) {
            return;
        }
        progress.setException(e);
    }

    /** Indicates if the storage location is also a directory.
     */
    public abstract boolean isDirectory();

    /** If we're a folder returns the files in us, done in whatever manner is the most
     * 'natural' for the storage type.
     * @return an array of filenames contained within this object.
     */
    public abstract String[] getFiles();

    /** Deletes the storage location's underlying data system.
     */
    public abstract void delete() throws IOException;

    /** Estimates the size of the storage location in number of characters. The returned
     * number may be off by a little bit, not necessarily an exact count. This is to support
     * a generic implementation that returns 0 (indicates cannot estimate size). For disk
     * files and the like that would be slow to compute an exact answer and sensitive
     * to various operating system attributes, a reasonably close answer is all that
     * should be needed by clients.
     */
    public abstract long getSize();

    /*
     * Attributes.
     */

    // A copier for the storage location.
    private Copier copier;
}
