/*
 * Refuses with a beep when the text area is not editable, deletes a selection if there is one, and
 * otherwise removes the character, or CR LF pair, before the caret.
 */
package com.torrolix.editor.actions;

import com.torrolix.document.ParsedDocument;
import com.torrolix.editor.Editor;
import com.torrolix.textarea.JEditTextArea;
import com.torrolix.util.WrapperRuntimeException;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;

/**
 * Action to remove the selection, or the character before the caret.
 *
 */
public class Backspace extends TorroLixAction
{
	public Backspace(Editor editor) {
		super("Backspace", editor);
	}

	protected void doActionPerformed(ActionEvent evt) {
		JEditTextArea textArea = getTextArea();
		if (!textArea.isEditable()) {
			textArea.getToolkit().beep();
			return;
		}
		if (textArea.getSelectionStart() != textArea.getSelectionEnd()) {
			textArea.setSelectedText("");
			return;
		}
		ParsedDocument doc = (ParsedDocument)textArea.getDocument();
		int caret = textArea.getCaretPosition();
		if (caret == 0) {
			textArea.getToolkit().beep();
			return;
		}
		// Example: in "ab" CR LF "cd" with the caret at 4, from is 3, the two characters at 2 are
		// CR LF, so from becomes 2 and both go. The from > 0 test keeps getText() from starting
		// before the text.
		int from = caret-1;
		try {
			// CR LF goes as one unit, as in PrevChar.
			if (from > 0 && isCRLF(doc.getText(from-1, 2)))
				from--;
			// The caret follows the removal.
			doc.remove(from, caret-from);
		} catch(BadLocationException e) {
			// BadLocationException is checked, so it is wrapped to leave doActionPerformed().
			throw new WrapperRuntimeException(e);
		}
	}
}
