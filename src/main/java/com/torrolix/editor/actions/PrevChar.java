package com.torrolix.editor.actions;

import com.torrolix.document.ParsedDocument;
import com.torrolix.editor.Editor;
import com.torrolix.textarea.JEditTextArea;
import com.torrolix.util.WrapperRuntimeException;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;

/**
 * Action to move the caret to the previous character.
 *
 */
public class PrevChar extends TorroLixAction
{
	public PrevChar(String name, boolean select, Editor editor) {
		super(name,editor);
		this.select = select;
	}

	protected void doActionPerformed(ActionEvent evt) {
		JEditTextArea textArea = getTextArea();
        
        ParsedDocument doc 
            = (ParsedDocument)textArea.getDocument();


		int caret = textArea.getCaretPosition();
		if (caret == 0)
			textArea.getToolkit().beep();
		else {
            // Mirrors NextChar: with text "a\r\nb" and caret 3, newCaret goes to 2, then 1.
            int newCaret = caret-1;
            
            // check if this is a '\r\n' and decrease
            // caret index accordingly
            try {
                // if this is zero, we can't be over-looking any additional
                // CR/LF chars
                if(newCaret>0) {
                    // Reads the two characters just before the old caret.
                    String s = doc.getText(
                        newCaret-1, 2);

                    if(isCRLF(s))
                        newCaret--;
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
