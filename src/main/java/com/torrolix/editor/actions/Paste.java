/*
 * Action that pastes straight into the active text area, not through the Editor. It runs inline.
 */
package com.torrolix.editor.actions;

import com.torrolix.editor.Editor;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Pastes into the active text area.
 *
 */
public class Paste extends TorroLixAction {
    public Paste(Editor editor) {
	    super("Paste", editor);
	    putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_P));
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                 KeyEvent.VK_V, Event.CTRL_MASK));
    }

    protected void doActionPerformed(ActionEvent evt) {
        // getTextArea casts the active UI, so a text area must be the active UI.
        getTextArea().paste();
    }
}
