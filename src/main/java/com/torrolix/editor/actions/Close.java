/*
 * Menu action that asks the window manager to close the active file. The true flag hands it to the
 * Editor to run threaded.
 */
package com.torrolix.editor.actions;

import com.torrolix.editor.Editor;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

public class Close extends TorroLixAction {
    public Close(Editor editor) {
        super("Close", editor, true);
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_C));
    }

    protected void doActionPerformed(ActionEvent evt) {
        getWindowManager().closeActiveFile();
    }
}
