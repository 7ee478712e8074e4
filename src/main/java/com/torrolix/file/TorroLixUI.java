package com.torrolix.file;

/**
 * A view bound to the TorroLixFile returned by getFile.
 */
public interface TorroLixUI {
    public TorroLixFile getFile();


    public void scrollToTop();


    public void setEditable(boolean editable);


    public boolean isEditable();
}
