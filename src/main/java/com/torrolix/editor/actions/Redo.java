package com.torrolix.editor.actions;

import com.torrolix.editor.Editor;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.undo.CannotRedoException;

/**
 * Redo the most <b>recent</b> undone action
 */
public class Redo extends TorroLixAction {

    public Redo(Editor editor) {
        super(ACTION_NAME, editor);
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_O));
        KeyStroke accelerator = KeyStroke.getKeyStroke(KeyEvent.VK_Y,
                                                       KeyEvent.CTRL_MASK);
        putValue(ACCELERATOR_KEY, accelerator);
    }


    protected void doActionPerformed(ActionEvent e)
        throws CannotRedoException {
        // A CannotRedoException from the editor is not caught here and reaches the caller.
        getEditor().redo();
    }


    /**
     * We allow 'Redo' (and corresponding 'Undo') to be renamed before it is
     * displayed. Allowing menus to contain 'Redo xxx' and 'Undo yyy' instead
     * of the generic 'Redo' and 'Undo'.
     *
     * @param   redoName  new string to appear in the menu
     */
    public void setName(String redoName) {
        // Only the displayed NAME changes; ACTION_NAME keeps the generic text used at
        // construction.
        putValue(NAME, redoName);
    }


    public static final String ACTION_NAME = "Redo";
}
