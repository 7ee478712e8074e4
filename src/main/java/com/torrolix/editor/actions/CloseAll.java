/*
 * Menu action that calls the window manager's closeAll. Passing true routes it through the
 * Editor's threaded invocation instead of running inline.
 */
package com.torrolix.editor.actions;

import com.torrolix.editor.Editor;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

public class CloseAll extends TorroLixAction {
    public CloseAll(Editor editor) {
        super("Close All", editor, true);
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_E));
    }

    protected void doActionPerformed(ActionEvent evt) {
        getWindowManager().closeAll();
    }
}
