/*
 * Action that starts a search through the Finder's find, with mnemonic F and the Ctrl+F
 * accelerator. It runs inline since no threaded flag is given.
 */
package com.torrolix.editor.actions;

import com.torrolix.editor.Editor;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Starts a search through the Finder.
 *
 */
public class Find extends TorroLixAction {
    public Find(Editor editor) {
	super("Find ...", editor);
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_F));
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(
		 KeyEvent.VK_F, Event.CTRL_MASK));
    }

    protected void doActionPerformed(ActionEvent evt) {
	getFinder().find();	
    }
}
