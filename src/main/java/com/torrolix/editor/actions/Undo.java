package com.torrolix.editor.actions;

import com.torrolix.editor.Editor;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.undo.CannotUndoException;

/**
 * Undo the most <b>recent</b> action
 *
 */
public class Undo extends TorroLixAction {

    public Undo(Editor editor) {
        super(ACTION_NAME, editor);
        // Mnemonic U is also used by UpdateProject, so they should not share a menu.
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_U));
        KeyStroke accelerator = KeyStroke.getKeyStroke(KeyEvent.VK_Z,
                                                       KeyEvent.CTRL_MASK);
        putValue(ACCELERATOR_KEY, accelerator);
    }


    protected void doActionPerformed(ActionEvent e)
        throws CannotUndoException {
        // A CannotUndoException from the editor is not caught here and reaches the caller.
        getEditor().undo();
    }


    /**
     * We allow 'Undo' (and corresponding 'Redo') to be renamed before it is
     * displayed. Allowing menus to contain 'Undo xxx' and 'Redo yyy' instead
     * of the generic 'Undo' and 'Redo'.
     *
     * @param   undoName  new name of this action
     */
    public void setName(String undoName) {
        // Only the displayed NAME changes; ACTION_NAME keeps the generic text used at
        // construction.
        putValue(NAME, undoName);
    }


    public static final String ACTION_NAME = "Undo";
}
