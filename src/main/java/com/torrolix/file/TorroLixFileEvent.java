/*
 * Carries a changed TorroLixFile and a code saying what changed: MOD when the modified flag flips,
 * STORAGE when the storage location is replaced. There are no setters.
 */
package com.torrolix.file;

/**
 * Describes an event on a <code>TorroLixFile</code>
 *
 */
public class TorroLixFileEvent {

    public TorroLixFileEvent(TorroLixFile file, int what) {
        this.file = file;
        this.what = what;
    }


    public TorroLixFile getFile() {
        return file;
    }


    public int getWhat() {
        return what;
    }


    public static final int MOD = 1;
    public static final int STORAGE = 2;

    private TorroLixFile file;
    private int what;
}
