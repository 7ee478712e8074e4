package com.torrolix.editor.actions;

import com.torrolix.editor.Editor;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

/**
 * Saves a document associated with a file while letting
 * the user select the file to which it is to be saved
 *
 */
public class SaveAs extends TorroLixAction {

    public SaveAs(Editor editor) {
        super("Save As ...", editor, true);
        // Mnemonic A is also used by SelectAll, so the two should not share a menu.
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_A));
    }


    protected void doActionPerformed(ActionEvent e) {
        getWindowManager().saveAs();
    }
}
