/*
 * Menu action that asks the window manager to save every modified document. It has mnemonic L and,
 * unlike Save, no accelerator.
 */
package com.torrolix.editor.actions;

import com.torrolix.editor.Editor;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

/**
 * Saves all modified documents.
 */
public class SaveAll extends TorroLixAction {

    public SaveAll(Editor editor) {
        super("Save All", editor, true);
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_L));
    }


    protected void doActionPerformed(ActionEvent e) {
        getWindowManager().saveAll();
    }
}
