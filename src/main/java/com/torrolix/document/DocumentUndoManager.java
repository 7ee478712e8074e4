package com.torrolix.document;

import com.torrolix.piecetable.SelectionEdit;

import java.util.Stack;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/**
 * A class which can undo and redo selected events that are applied to a
 * document.  This class can collect a group of undoable events into
 * a single compound event using a Swing CompoundEdit.
 */
public class DocumentUndoManager extends UndoManager
{

	/**
	 * Creates a new instance of this class for keeping track of undoable
	 * events that are applied to a document.
	 */
	public DocumentUndoManager()
	{
		super();
	}

	public DocumentUndoManager(ChangeListener listener)
	{
		super();
		addChangeListener(listener);
		// Fired at once so the new listener learns the initial undo/redo state.
		fireChangeEvent();
	}


	/**
	 * Start recording a compound edit.  The given CompoundEdit instance
	 * is pushed on the compound edit stack.
	 *
	 * @param compEdit the compound edit that subsequent edits get added to
	 */
	public void beginCompoundEdit(CompoundEdit compEdit)
	{
		// Compound edits can nest. Edits go to the top of the stack until it is ended.
		compEditStack.push(compEdit);
	}

	/**
	 * When this method is called, the CompoundEdit most recently pushed
	 * on the stack by beginCompoundEdit is popped, ended and added as an
	 * edit, and the CompoundEdit below it (if any) becomes the current
	 * CompoundEdit to contain any additional undoable events.
	 */
	public void endCompoundEdit()
	{
		// Throws EmptyStackException unless a matching beginCompoundEdit came first.
		CompoundEdit compEdit = (CompoundEdit)compEditStack.pop();
		compEdit.end();
		// Popped before adding, so the ended edit joins the enclosing compound edit if there is
		// one, or the undo stack otherwise.
		addEdit(compEdit);
	}//end endCompoundEdit


	/**
	 * Returns true if a compound edit is currently in progress.
	 *
	 * @return true if a compound edit is currently in progress, false
	 * otherwise
	 */
	public boolean inCompoundEdit()
	{
		return (!compEditStack.empty());
	}//end inCompoundEdit()


	/**
	 * Tell the editor that this edit is something that should be undoable.
	 * Overridden to add the possibility of undoing composite edits.
	 *
	 * @return true if <code>edit</code> was added, false otherwise
	 */
	public boolean addEdit(UndoableEdit edit)
	{
		/* If edit is a DocumentCompoundEdit with no edits added, don't keep
		 * track of it.
		 */
		if (edit instanceof DocumentCompoundEdit)
		{
			DocumentCompoundEdit e = (DocumentCompoundEdit)edit;
			// An empty DocumentCompoundEdit is dropped with false and fires no change event.
			if (e.numEdits() == 0)
			{
				return false;
			}
		}

		//get current compound edit
		CompoundEdit compEdit = null;
		if (inCompoundEdit())
		{
			// Only the top of the stack is checked. If it has already ended, the edit goes to the
			// undo stack instead.
			compEdit = (CompoundEdit)compEditStack.peek();
		}

		/* If the compound edit is currently in progress, add this edit
		 * to it, regardless of its type.  Otherwise, invoke
		 * UndoManager.addEdit() to add the edit to the top of the undo stack.
		 */
		if (compEdit != null && compEdit.isInProgress())
		{
			// No change event fires here, because the undo stack itself is unchanged until the
			// outer compound edit is added.
			return compEdit.addEdit(edit);
		}
		else
		{
			boolean added = super.addEdit(edit);
			fireChangeEvent();
			return added;
		}
	}//end addEdit(UndoableEdit)


	/**
	 * Undo the most recently performed edit.
	 *
	 * @return the edit that was undone
	 * @throws CannotUndoException
	 */
	public SelectionEdit undoEdit() throws CannotUndoException
	{
		// Taken before undo() moves it. Every edit on the undo stack must be a SelectionEdit, or
		// this cast throws.
		SelectionEdit edit = (SelectionEdit)editToBeUndone();
		undo();
		fireChangeEvent();
		return edit;
	}//end undoEdit()


	/**
	 * Redo the most recently undone edit.
	 *
	 * @return the edit that was redone
	 * @throws CannotRedoException
	 */
	public SelectionEdit redoEdit() throws CannotRedoException
	{
		SelectionEdit edit = (SelectionEdit)editToBeRedone();
		redo();
		fireChangeEvent();
		return edit;
	}//end redoEdit()


	/**
	 * Returns a description of the undoable action.
	 *
	 * @return <code>editToBeUndone().getUndoPresentationName()</code>
	 */
	public String getUndoName()
	{
		return editToBeUndone().getUndoPresentationName();
	}

	/**
	 * Returns a description of the redoable action.
	 *
	 * @return <code>editToBeRedone().getRedoPresentationName()</code>
	 */
	public String getRedoName()
	{
		return editToBeRedone().getRedoPresentationName();
	}


	public void addChangeListener(ChangeListener listener)
	{
		listenerList.add(ChangeListener.class, listener);
	}//end addChangeListener(ChangeListener)

	public void removeChangeListener(ChangeListener listener)
	{
		listenerList.remove(ChangeListener.class, listener);
	}//end removeChangeListener(ChangeListener)

	private void fireChangeEvent()
	{
		ChangeEvent e = new ChangeEvent(this);
		Object[] listeners = listenerList.getListenerList();
		// The array holds class/listener pairs, hence the step of 2; listeners added last are
		// notified first.
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] == ChangeListener.class)
			{
				((ChangeListener)listeners[i + 1]).stateChanged(e);
			}
		}//end for
	}//end fireChangeEvent()


	public void discardAllEdits()
	{
		// Listeners are told after the stacks are emptied, so they see the cleared state.
		super.discardAllEdits();
		fireChangeEvent();
	}//end discardAllEdits()



	private Stack compEditStack = new Stack();
	private EventListenerList listenerList = new EventListenerList();

}
