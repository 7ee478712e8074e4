/*
 * Action that hands jumping to a line over to the Finder's gotoLine, with mnemonic G and the
 * Ctrl+G accelerator. It runs inline on the calling thread.
 */
package com.torrolix.editor.actions;

import com.torrolix.editor.Editor;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Action to jump to a line, handled by the Finder.
 *
 */
public class GotoLine extends TorroLixAction {
    public GotoLine(Editor editor) {
	super("Go to line", editor);
	putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_G));
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                 KeyEvent.VK_G, Event.CTRL_MASK));
    }

    protected void doActionPerformed(ActionEvent evt) {
	getFinder().gotoLine();
    }
}
