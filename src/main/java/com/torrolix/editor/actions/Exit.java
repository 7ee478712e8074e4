/*
 * Action that calls the Editor's exit, with mnemonic X. It runs through the Editor's threaded
 * invocation because the constructor passes true.
 */
package com.torrolix.editor.actions;

import com.torrolix.editor.Editor;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

/**
 * Action to exit the editor.
 *
 */
public class Exit extends TorroLixAction {
    public Exit(Editor editor) {
	super("Exit", editor, true);
	putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_X));
    }

    protected void doActionPerformed(ActionEvent evt) {
	getEditor().exit();
    }
}
