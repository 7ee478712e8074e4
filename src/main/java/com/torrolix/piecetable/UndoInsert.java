/*
 * An undoable edit for a text insertion into a Swing Document, recorded as an offset and a length.
 * undo reads the inserted text back and removes it, and redo reinserts that saved text. Inserts of
 * one character that follow directly on this edit are merged into it by addEdit. The selection
 * methods report an empty caret at the start after undo and the full inserted span after redo.
 */
package com.torrolix.piecetable;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

public class UndoInsert extends AbstractUndoableEdit
  implements SelectionEdit
{
    public UndoInsert(final Document doc, final int offset, final int length)
    {
        this.doc = doc;
        this.offset = offset;
        this.length = length;
    }

    public void undo() throws CannotUndoException
    {
        super.undo();

        try
        {
            // The text has to be captured before it is removed, because redo has only this copy to
            // put back.
            string = doc.getText(offset, length);
            doc.remove(offset, length);
        }
        catch (final BadLocationException bl)
        {
            // FIXME: message
            throw new CannotUndoException();
        }
    }

    public void redo() throws CannotRedoException
    {
        super.redo ();

        try
        {
            doc.insertString(offset, string, null);
            // The saved copy is released after redo; the next undo reads the text from the
            // document again.
            string = null;
        }
        catch (final BadLocationException bl)
        {
            // FIXME: message
            throw new CannotRedoException();
        }
    }

    /**
     * Only a single-character insert starting exactly at offset + length is merged. For example,
     * an edit at offset 5 with length 1 followed by an insert at 6 becomes length 2, while an
     * insert at 8 is rejected. die() marks the absorbed edit as dead so it is not replayed on its
     * own.
     */
    public boolean addEdit (final UndoableEdit anEdit)
    {
        // We only specifically coalesce UndoInsert edits.
	    if (!(anEdit instanceof UndoInsert))
	    {
	        return false;
	    }

	    final UndoInsert anUndoInsert = (UndoInsert) anEdit;

        // Only integrate single character insertions
	    if (anUndoInsert.length != 1)
        {
            return false;
        }

        // Only integrate adjoining inserts
	    if (anUndoInsert.offset != offset + length)
        {
	        return false;
        }

        // Coalesce the insertion
	    length += anUndoInsert.length;
	    anUndoInsert.die();
	    return true;
    }

    public String getPresentationName()
    {
        // FIXME: translate
        return "insert text";
    }

    public int[] getNewSelectionUndo()
    {
        return new int[] {offset, offset};
    }

    public int[] getNewSelectionRedo()
    {
        // After redo, the selection covers the whole inserted range, including any merged
        // characters.
        return new int[] {offset, offset + length};
    }

    protected int offset;
    protected int length;

    private String string;
    private Document doc;
}
