package com.torrolix.file;

import com.torrolix.storage.StorageLocation;
import com.torrolix.util.ProgressListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A document or a project file.
 */
public abstract class TorroLixFile {
    public static final String WILDCARD_EXT = "*";


    /**
     * Fills this File's internal structures reading data from storage
     * location and makes it identical to the permanent saved version.
     */
    public final void open() throws IOException {
        // Erased first so data from an earlier open does not mix with what doOpen reads.
        erase();
        doOpen();
        getStorage().refreshExternalInfo();
        // Reached only if doOpen succeeds; on IOException the modified flag keeps its old value.
        setModified(false);
    }

    protected abstract void doOpen() throws IOException;


    /**
     * Saves this file to permanent storage.
     */
    public final void save() throws IOException {
        // If doSave throws, storage info is not refreshed and the file stays marked modified.
        doSave();
        getStorage().refreshExternalInfo();
        setModified(false);
    }

    protected abstract void doSave() throws IOException;


    public StorageLocation getStorage() {
        return storage;
    }


    public void setStorage(StorageLocation storage) {
        // Compared by identity: the same instance is a no-op with no event, and the modified flag
        // is kept.
        if (this.storage == storage) {
            return;
        }
        this.storage = storage;
        fireChangedUpdate(TorroLixFileEvent.STORAGE);
        // A new location counts as unsaved; listeners get STORAGE first, then MOD if the flag
        // changed.
        setModified(true);
    }


    public boolean wasModified() {
        return modified;
    }


    /**
     * Sets the modified attribute and fires a change  event.
     */
    public void setModified(boolean newState) {
        // MOD fires only on a real change of state.
        if (this.modified == newState) {
            return;
        }
        this.modified = newState;

        fireChangedUpdate(TorroLixFileEvent.MOD);
    }


    public String getName() {
        // Throws NullPointerException while no storage has been set.
        return storage.getName();
    }


    public void addFileListener(TorroLixFileListener l) {
        // Duplicates are kept, so a listener added twice is notified twice.
        listeners.add(l);
    }


    public void removeFileListener(TorroLixFileListener l) {
        listeners.remove(l);
    }


    /**
     * Listeners run in order of addition on the caller's thread. Adding or removing one during
     * dispatch makes the iterator throw ConcurrentModificationException.
     */
    public void fireChangedUpdate(int what) {
        TorroLixFileEvent e = new TorroLixFileEvent(this, what);

        Iterator i = listeners.iterator();
        while (i.hasNext()) {
            TorroLixFileListener l = (TorroLixFileListener)i.next();
            l.changedUpdate(e);
        }
    }


    /**
     * Erases the data in the memeory structures of this file without deleting
     * it from disk.
     */
    public abstract void erase();


    public ProgressListener getProgressListener() {
        return listener;
    }


    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }


    public abstract FileType getFileType();

    public String getFileTypeName() {
        return getFileType().getTypeName();
    }


    private ArrayList listeners = new ArrayList();
    private StorageLocation storage;
    private boolean modified;
    private ProgressListener listener;
}
