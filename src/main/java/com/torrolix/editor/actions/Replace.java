/*
 * Menu action that starts a text replace in the active document. Choosing it, or pressing Ctrl+R,
 * hands all the work to the finder's replace method.
 */
package com.torrolix.editor.actions;

import com.torrolix.editor.Editor;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Modify all occurances of a string in a document
 */
public class Replace extends TorroLixAction {

    public Replace(Editor editor) {
        super("Replace ...", editor);
        // The mnemonic and the accelerator both use the R key.
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_R));
        KeyStroke accelerator = KeyStroke.getKeyStroke(KeyEvent.VK_R,
                                                       KeyEvent.CTRL_MASK);
        putValue(ACCELERATOR_KEY, accelerator);
    }


    protected void doActionPerformed(ActionEvent e) {
        getFinder().replace();
    }

}
