/*
 * Undoable edit that also supplies int arrays for selection after undo and redo.
 */
package com.torrolix.piecetable;

import javax.swing.undo.UndoableEdit;

public interface SelectionEdit extends UndoableEdit {
	public int[] getNewSelectionUndo();

	public int[] getNewSelectionRedo();
}
