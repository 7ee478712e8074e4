/*
 * Action that calls the Editor's cut, with mnemonic T and the Ctrl+X accelerator. The two-argument
 * constructor makes it run inline rather than threaded.
 */
package com.torrolix.editor.actions;

import com.torrolix.editor.Editor;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class Cut extends TorroLixAction {
    public Cut(Editor editor) {
        super("Cut", editor);
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_T));
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(
               KeyEvent.VK_X, Event.CTRL_MASK));
    }

    protected void doActionPerformed(ActionEvent evt) {
        getEditor().cut();
    }
}
