package com.torrolix.editor.actions;

import com.torrolix.editor.Editor;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Finds the next occurrence of the most recently searched-for string in a
 * backwards direction.
 *
 */
public class FindPrev extends TorroLixAction {
    public FindPrev(Editor editor) {
	super("Find Prev", editor);
	putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_V));
	// Shift+F3 pairs with FindNext's plain F3; mnemonic V, while FindNext holds N.
	putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(
		 KeyEvent.VK_F3, Event.SHIFT_MASK));
    }

    protected void doActionPerformed(ActionEvent evt) {
	getFinder().findPrev();
    }
}
