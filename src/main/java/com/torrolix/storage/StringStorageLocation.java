/*
 * Keeps the contents in memory, in two separate buffers: a StringWriter for character I/O and a
 * ByteArrayOutputStream for byte I/O. Each writer or output stream opened replaces its buffer, so
 * every write starts empty. Readers and input streams read a snapshot of the buffer taken at the
 * moment they open. Two locations are equal when their names match, whatever they hold.
 */
package com.torrolix.storage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

/**
 * A storage location using an in-memory string.
 */
public class StringStorageLocation extends NullStorageLocation {
    /** Constructor with a default name.
     */
    public StringStorageLocation() {
        // "?" is the name used when none is given.
        this("?");
    }

    /** Constructor with a name.
     */
    public StringStorageLocation(String name) {
        this.name = name;
    }
    
    /** @see com.torrolix.storage.StorageLocation#getName()
     */
    public String getName() {
        return name;
    }

    /** @see com.torrolix.storage.NullStorageLocation#openReader()
     */
    public Reader openReader() {
        checkWriter();
        // If nothing was written yet, checkWriter creates an empty buffer, so the reader yields ""
        // and the location now reports that it exists.
        reader = new StringReader(writer.toString());
        return reader;
    }
    
    private void checkWriter() {
        if (writer == null) {
            openWriter();
        }
    }

    /** @see com.torrolix.storage.NullStorageLocation#openWriter()
     */
    public Writer openWriter() {
        // Replaces any earlier text, so each save starts from empty.
        writer = new StringWriter();
        exists = true;
        return writer;
    }
    
    /** @see com.torrolix.storage.NullStorageLocation#openInputStream()
     */
    public InputStream openInputStream() {
        checkOutputStream();
        // The input stream copies the bytes present now; bytes written later need a new stream.
        inStream = new ByteArrayInputStream(outStream.toByteArray());
        return inStream;
    }
    
    private void checkOutputStream() {
        if (outStream == null) {
            openOutputStream();
        }
    }

    /** @see com.torrolix.storage.NullStorageLocation#openOutputStream()
     */
    public OutputStream openOutputStream() {
        outStream = new ByteArrayOutputStream();
        exists = true;
        return outStream;
    }
    
    /** @see com.torrolix.storage.StorageLocation#equals(java.lang.Object)
     */
    public boolean equals(Object o) {
        if (o instanceof StringStorageLocation) {
            return equals((StringStorageLocation)o);
        } else {
            return false;
        }
    }

    /** Indicates if the two string locations have the same name.
     */
    public boolean equals(StringStorageLocation storage) {
        // Content plays no part: two locations with the same name but different text are equal.
        return name.equals(storage.name);
    }
    
    /** Get the 'contents' of this string storage location as a string.
     */
    public String getString() {
        if (outStream != null) {
            // Once an output stream has been opened, the byte buffer wins even if text was written
            // through the writer. The bytes are decoded with the platform default charset.
            return outStream.toString();
        } else {
            checkWriter();
            return writer.toString();
        }
    }
    
    /** @see com.torrolix.storage.StorageLocation#exists()
     */
    public boolean exists() {
        // False until a writer or output stream is opened or create is called.
        return exists;
    }

    /** @see com.torrolix.storage.NullStorageLocation#create()
     */
    public void create() {
        exists = true;
    }

    /*
     * Attributes.
     */

    private StringReader reader;
    private StringWriter writer;
    private ByteArrayInputStream inStream;
    private ByteArrayOutputStream outStream;
    private String name;
    private boolean exists;
}
