/*
 * Menu action that selects the entire contents of the editor's text area. It can be reached by
 * mnemonic A or by Ctrl+A.
 */
package com.torrolix.editor.actions;

import com.torrolix.editor.Editor;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Select entire contents of active document
 */
public class SelectAll extends TorroLixAction {

    public SelectAll(Editor editor) {
        super("Select All", editor);
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_A));
        // The accelerator is Ctrl+A, on the same key as the mnemonic.
        KeyStroke accelerator = KeyStroke.getKeyStroke(KeyEvent.VK_A,
                                                       KeyEvent.CTRL_MASK);
        putValue(ACCELERATOR_KEY, accelerator);
    }


    protected void doActionPerformed(ActionEvent e) {
        getTextArea().selectAll();
    }

}
