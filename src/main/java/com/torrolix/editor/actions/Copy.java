/*
 * Action that calls the Editor's copy, with mnemonic C. It runs inline on the calling thread
 * because no threaded flag is passed.
 */
package com.torrolix.editor.actions;

import com.torrolix.editor.Editor;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class Copy extends TorroLixAction {
    public Copy(Editor editor) {
        super("Copy", editor);
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_C));
        // Event.CTRL_MASK here makes Ctrl+C the accelerator.
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(
               KeyEvent.VK_C, Event.CTRL_MASK));
    }

    protected void doActionPerformed(ActionEvent evt) {
        getEditor().copy();
    }
}
