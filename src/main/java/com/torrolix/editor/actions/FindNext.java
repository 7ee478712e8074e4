/*
 * Action that repeats the last search forward through the Finder's findNext.
 */
package com.torrolix.editor.actions;

import com.torrolix.editor.Editor;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Finds the next occurrence of the most recently searched-for string.
 *
 */
public class FindNext extends TorroLixAction {
    public FindNext(Editor editor) {
	super("Find Next", editor);
	putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_N));
	// A modifier value of 0 means the bare F3 key, with no Ctrl or Shift.
	putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(
		 KeyEvent.VK_F3,0));
    }

    protected void doActionPerformed(ActionEvent evt) {
	getFinder().findNext();
    }
}
