/*
 * Enter-key action that replaces the selection with the document's newline text. When AUTO_INDENT
 * is on, it also repeats the current line's leading spaces and tabs, recording undo and redo
 * selections in one compound edit.
 */
package com.torrolix.editor.actions;

import com.torrolix.document.DocumentCompoundEdit;
import com.torrolix.document.ParsedDocument;
import com.torrolix.editor.Editor;
import com.torrolix.textarea.DefaultSettings;
import com.torrolix.textarea.JEditTextArea;

import java.awt.event.ActionEvent;
import java.text.CharacterIterator;

/**
 * Action to insert a line break at the caret position, optionally
 * repeating the indentation of the current line.
 *
 */
public class InsertBreak extends TorroLixAction implements DefaultSettings {
    public InsertBreak(Editor editor) {
	    super("Insert Break", editor);
    }

    protected void doActionPerformed(ActionEvent evt) {
        JEditTextArea ta = getTextArea();
        ParsedDocument doc 
            = (ParsedDocument) ta.getDocument();    
	
        // A read-only area gets a beep and no edit.
        if (ta.isEditable() == false) {
            ta.getToolkit().beep();
            return;
        }
    
	    String newLineText = doc.getNewLineText();
  
        boolean indent = DefaultSettings.SETTINGS.getBooleanSetting(
            "AUTO_INDENT");
        if(indent) {
            // start non-white space of the same line it is currently in
            int start = ta.getSelectionStart();
            int end = ta.getSelectionEnd();
            int line = ta.getLineOfOffset(start);
            int ls = ta.getLineStartOffset(line);

            // Only the text from the line start up to the selection start is scanned. A caret
            // inside the indentation therefore copies just the whitespace before it.
            CharacterIterator seg = ta.getChars(ls, 
                (start-ls));
            char ch=seg.first();
            for(;ch != CharacterIterator.DONE
                && (ch==' ' || ch=='\t');
                ch=seg.next()) ;
            // The scan stops at the first other character, so the range from the begin index to
            // the current index spans the indentation to repeat.
            int i = seg.getBeginIndex();
            seg = ta.getChars(i, seg.getIndex()-i);
            String s = seg.toString();

            DocumentCompoundEdit edit = new DocumentCompoundEdit("new line");
            try {
                doc.beginCompoundEdit(edit);
                ta.setSelectedText(newLineText + s);
                // Example: start 10, a one-character newline and four spaces give redoEnd 15, just
                // after the copied indentation.
                int redoEnd = start+newLineText.length()+s.length();
                edit.setNewSelectionUndo(start, end);
                edit.setNewSelectionRedo(start, redoEnd);
            }
            finally {
                // Running in finally means the compound edit is closed even when the insertion
                // throws.
                edit.setCanAddEdit(false);
                doc.endCompoundEdit();
            }
        }
        else
            ta.setSelectedText(newLineText);	    
    }
}
