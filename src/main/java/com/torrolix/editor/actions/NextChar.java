package com.torrolix.editor.actions;

import com.torrolix.document.ParsedDocument;
import com.torrolix.editor.Editor;
import com.torrolix.textarea.JEditTextArea;
import com.torrolix.util.WrapperRuntimeException;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;

/**
 * Action to move the caret to the next character.
 *
 */
public class NextChar extends TorroLixAction
{
	public NextChar(String name, boolean select, Editor editor) {
		super(name, editor);
		this.select = select;
	}

	protected void doActionPerformed(ActionEvent evt) {
		JEditTextArea textArea = getTextArea();

        ParsedDocument doc 
            = (ParsedDocument)textArea.getDocument();

		int caret = textArea.getCaretPosition();
		if (caret == textArea.getDocumentLength())
			textArea.getToolkit().beep();
		else {
            // Steps over a CR LF pair as one unit. Example: text "a\r\nb", caret 1 moves to 3,
            // never stopping between CR and LF.
            int newCaret = caret+1;
            
            // check if this is a '\r\n' and increase
            // caret index accordingly
            try {
                // the last character has no following one to pair with
                if(newCaret < textArea.getDocumentLength()) {
                    // Reads the character at the caret and the one after it.
                    String s = doc.getText(
                        caret, 2);

                    if(isCRLF(s))
                        newCaret++;
                }

            } catch(BadLocationException e) {
                // wrap in runtime (shouldn't ever happen)
                throw new WrapperRuntimeException(e);
            }
            
			if (select)
				textArea.select(textArea.getMarkPosition(),newCaret);
			else {
				textArea.setCaretPosition(newCaret);
			}
		}
	}

	// private members
	private boolean select;
}
