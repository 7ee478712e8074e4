/*
 * Menu action that saves the active file by handing the work to the window manager's
 * saveActiveFile. It can be reached by mnemonic S or by the Ctrl+S accelerator.
 */
package com.torrolix.editor.actions;

import com.torrolix.editor.Editor;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Save text to a file if an active file is open
 *
 */
public class Save extends TorroLixAction {

    public Save(Editor editor) {
        super("Save", editor, true);
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_S));
        // CTRL_MASK combined with VK_S makes the shortcut Ctrl+S.
        KeyStroke accelerator = KeyStroke.getKeyStroke(KeyEvent.VK_S,
                                                       KeyEvent.CTRL_MASK);
        putValue(ACCELERATOR_KEY, accelerator);
    }


    protected void doActionPerformed(ActionEvent e) {
        getWindowManager().saveActiveFile();
    }

}
