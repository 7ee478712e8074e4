package com.torrolix.file;

/**
 * Classes that are capable of reacting to a file being opened, saved, edited,
 * etc.
 */
public interface TorroLixFileListener {

    /**
     * Called synchronously from fireChangedUpdate, once per registration.
     */
    public void changedUpdate(TorroLixFileEvent e);
}
