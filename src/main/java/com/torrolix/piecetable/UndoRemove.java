/*
 * An undoable edit for a removal from a Swing Document that keeps the removed text. undo reinserts
 * that text at offset, and redo reads it again and removes it. addEdit merges single-character
 * removals at either end of this edit, so repeated backspace or delete keystrokes undo as one
 * step. The selection methods select the restored text after undo and leave an empty caret after
 * redo.
 */
package com.torrolix.piecetable;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

public class UndoRemove extends AbstractUndoableEdit
  implements SelectionEdit
{
    public UndoRemove(final Document doc, final int offset, final String string)
    {
        this.doc = doc;
        this.offset = offset;
        this.string = string;
        // The length is taken from the removed text, so string must be non-null when the edit is
        // created.
        length = string.length();
    }

    public void undo() throws CannotUndoException
    {
        super.undo();

        try
        {
            doc.insertString(offset, string, null);
            // After undo the text is back in the document, and redo reads it from there again.
            string = null;
        }
        catch (final BadLocationException bl)
        {
            // FIXME: message
            throw new CannotUndoException();
        }
    }

    public void redo() throws CannotRedoException
    {
        super.redo();

        try
        {
            string = doc.getText(offset, length);
            doc.remove(offset, length);
        }
        catch (final BadLocationException bl)
        {
            // FIXME: message
            throw new CannotRedoException();
        }
    }

    public String getPresentationName()
    {
        // FIXME: translate
        return "remove text";
    }

    public boolean addEdit (final UndoableEdit anEdit)
    {
        // We only specifically coalesce UndoRemove edits.
	    if (!(anEdit instanceof UndoRemove))
	    {
	        return false;
	    }

	    final UndoRemove anUndoRemove = (UndoRemove) anEdit;

        // Only integrate single character deletes
	    if (anUndoRemove.length != 1)
        {
            return false;
        }

        boolean added = false;

        // Only integrate adjoining removes
	    if (anUndoRemove.offset == offset - 1)
        {
            offset = anUndoRemove.offset;
            string = anUndoRemove.string + string;

            added = true;
        }
	    else if (anUndoRemove.offset == offset)
        {
            string += anUndoRemove.string;
            added = true;
        }

	    if (added)
        {
            // Coalesce the removal
            length = string.length ();
            anUndoRemove.die();
            return true;
        }

        return false;
    }

    public int[] getNewSelectionUndo()
    {
        return new int[] {offset, offset + length};
    }

    public int[] getNewSelectionRedo()
    {
        // After redo, the text is gone and the caret sits at the removal point.
        return new int[] {offset, offset};
    }

    private int offset;
    private int length;

    private String string;
    private Document doc;
}
