/*
 * Groups undoable edits under one presentation name and also reports the selection to restore
 * after undo or redo. addEdit refuses edits while canAdd is false, unwraps a nested compound that
 * holds one edit, and once the group has ended passes new edits to its last edit to absorb. A
 * selection set explicitly wins over the one taken from the last edit.
 */
package com.torrolix.document;

import com.torrolix.piecetable.SelectionEdit;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

public class DocumentCompoundEdit
	extends CompoundEdit
	implements SelectionEdit
{
	public DocumentCompoundEdit(String name)
	{
		this.name = name;
	}

	public boolean addEdit(UndoableEdit edit)
	{
		if (!canAdd)
			return false;

		if (edit instanceof DocumentCompoundEdit) {
			DocumentCompoundEdit e2 = (DocumentCompoundEdit) edit;

			if (!e2.canAdd)
				return false;

			// A nested compound holding a single edit is replaced by that edit, so nesting does
			// not add a level.
			if (e2.numEdits() == 1)
				edit = e2.lastEdit();
		}

		// After end(), the group grows only if its last edit absorbs the new one; with no edits,
		// CompoundEdit's addEdit refuses it because the group is no longer in progress.
		if (!isInProgress()) {
			UndoableEdit last = lastEdit();

			if (last != null)
				return last.addEdit(edit);
		}

		return super.addEdit(edit);
	}

	public int numEdits()
	{
		return edits.size();
	}

	public UndoableEdit lastEdit()
	{
		return super.lastEdit();
	}

	public String getPresentationName()
	{
		return name;
	}

	public String getUndoPresentationName()
	{
		return new StringBuffer("Undo ").append(name).toString();
	}

	public String getRedoPresentationName()
	{
		return new StringBuffer("Redo ").append(name).toString();
	}

	public int[] getNewSelectionUndo()
	{
		if (undoNewSel != null)
			return undoNewSel;

		// The last edit must be a SelectionEdit, or this cast throws ClassCastException.
		return ((SelectionEdit) lastEdit()).getNewSelectionUndo();
	}

	public void setNewSelectionUndo(int start, int end)
	{
		undoNewSel = new int[] { start, end };
	}

	public int[] getNewSelectionRedo()
	{
		if (redoNewSel != null)
			return redoNewSel;

		return ((SelectionEdit) lastEdit()).getNewSelectionRedo();
	}

	public void setNewSelectionRedo(int start, int end)
	{
		redoNewSel = new int[] { start, end };
	}

	public void setCanAddEdit(boolean canAdd)
	{
		this.canAdd = canAdd;
	}

	public boolean canAddEdit()
	{
		return canAdd;
	}

	public String toString()
	{
		return name + ": " + super.toString();
	}

	private String name;

	private int[] undoNewSel;

	private int[] redoNewSel;

	private boolean canAdd = true;
}
