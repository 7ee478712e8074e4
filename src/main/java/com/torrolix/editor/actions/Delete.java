/*
 * Refuses with a beep when the text area is not editable, deletes a selection if there is one, and
 * otherwise removes the character, or CR LF pair, after the caret.
 */
package com.torrolix.editor.actions;

import com.torrolix.document.ParsedDocument;
import com.torrolix.editor.Editor;
import com.torrolix.textarea.JEditTextArea;
import com.torrolix.util.WrapperRuntimeException;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;

/**
 * Action to remove the selection, or the character after the caret.
 *
 */
public class Delete extends TorroLixAction
{
	public Delete(Editor editor) {
		super("Delete", editor);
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
		int len = textArea.getDocumentLength();
		if (caret == len) {
			textArea.getToolkit().beep();
			return;
		}
		// Example: in "ab" CR LF "cd", length 6, with the caret at 2, caret+1 is 3, below 6, and
		// the two characters at 2 are CR LF, so count is 2. The length test keeps getText() from
		// reading past the end.
		try {
			// CR LF goes as one unit, as in NextChar.
			int count = (caret+1 < len && isCRLF(doc.getText(caret, 2))) ? 2 : 1;
			doc.remove(caret, count);
		} catch(BadLocationException e) {
			// BadLocationException is checked, so it is wrapped to leave doActionPerformed().
			throw new WrapperRuntimeException(e);
		}
	}
}
