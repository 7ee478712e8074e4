/*
 * Inserts the event's action command at the caret, letting the text area apply overwrite mode.
 */
package com.torrolix.editor.actions;

import com.torrolix.editor.Editor;
import com.torrolix.textarea.JEditTextArea;

import java.awt.event.ActionEvent;

/**
 * Action to insert the typed text, which comes as the action command.
 *
 */
public class InsertChar extends TorroLixAction
{
	public InsertChar(Editor editor) {
		super("Insert Char", editor);
	}

	protected void doActionPerformed(ActionEvent evt) {
		JEditTextArea textArea = getTextArea();
		if (!textArea.isEditable()) {
			textArea.getToolkit().beep();
			return;
		}
		// A null or empty command does nothing.
		String s = evt.getActionCommand();
		if (s != null && s.length() > 0)
			textArea.overwriteSetSelectedText(s);
	}
}
