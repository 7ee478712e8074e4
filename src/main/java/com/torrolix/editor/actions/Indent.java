package com.torrolix.editor.actions;

import com.torrolix.document.DocumentCompoundEdit;
import com.torrolix.document.ParsedDocument;
import com.torrolix.editor.Editor;
import com.torrolix.textarea.DefaultSettings;
import com.torrolix.textarea.JEditTextArea;
import com.torrolix.util.WrapperRuntimeException;

import java.awt.event.ActionEvent;
import java.text.CharacterIterator;

import javax.swing.text.BadLocationException;

/**
 * Action to indent or unindent the selected lines.
 *
 */
public class Indent extends TorroLixAction implements DefaultSettings {
    public Indent(boolean unindent, Editor editor) {
        super("Indent", editor);
        this.unindent = unindent;
    }

    protected void doActionPerformed(ActionEvent evt) {    	
        JEditTextArea ta = getTextArea();
        if (ta.isEditable() == false) {
            ta.getToolkit().beep();
            return;
        }
        int start = ta.getSelectionStart();
        int end = ta.getSelectionEnd();

        String indentText = 
            DefaultSettings.SETTINGS.getStringSetting("INDENT_TEXT");
        int indentLen = indentText.length();

        // if no selected chars, just insert the indent text
        if (start == end) {
            ta.overwriteSetSelectedText(indentText);
            return;
        }

        // otherwise indent the selected lines
        ParsedDocument doc 
            = (ParsedDocument) ta.getDocument();

        DocumentCompoundEdit edit = new DocumentCompoundEdit(
            this.unindent ? "un-indent" : "indent");
        
        try 
        {
            // All line edits form one compound edit so a single undo reverts the whole indent; the
            // finally block always ends it.
            doc.beginCompoundEdit(edit);
        
            // go through each selected line
            int startLine = ta.getLineOfOffset(start);
            // end - 1 keeps a selection that stops exactly at a line start from pulling in that
            // line.
            int endLine   = ta.getLineOfOffset(end - 1);
            int redoEnd = end;
            
            for (int i=startLine; i< endLine+1; i++) {
                int ls = ta.getLineStartOffset(i);
        
                final char TAB_CHAR = '\t';
                final char SPACE_CHAR = ' ';
                
                if (this.unindent) {   
                    // check first character- if a TAB or SPACE char, remove it
                    CharacterIterator seg = ta.getLineChars(i);	
                    char ch = seg.first();
                    if (ch == TAB_CHAR || ch ==SPACE_CHAR) {
                        // A leading tab is one indent level by itself, whatever INDENT_TEXT
                        // holds, so only the tab goes.
                        int len = 1;
                        if(ch == SPACE_CHAR) {
                            int tabSize = 
                                DefaultSettings.SETTINGS.getIntSetting(
                                "TAB_SIZE");
                            // Counts the leading spaces, at most TAB_SIZE of them. Example:
                            // TAB_SIZE 4, line "  x = 1;" gives len 2. The first character is a
                            // space here, so len is at least 1.
                            for(len = 0; ch == SPACE_CHAR && len < tabSize;
                                ch = seg.next())
                                len++;
                        }
                
                        doc.remove(ls, len);
                
                        // Tracks how far the selection end moves so redo restores the shifted
                        // selection.
                        redoEnd -= len;  
                    }
                }
                else {
                    doc.insertString(ls, indentText, null);
                    // Each indented line pushes the selection end right by the indent length.
                    redoEnd += indentLen;
                }
            }
            
            // set the selection undo/redo
            edit.setNewSelectionUndo(start, end);
            edit.setNewSelectionRedo(start, redoEnd);
        }
        catch (BadLocationException ex) {
            // Unchecked wrapper lets the exception leave doActionPerformed, which declares no
            // checked exceptions.
            throw new WrapperRuntimeException(ex);
        }
        finally {
            // Marked before ending, even when an exception escapes the loop.
            edit.setCanAddEdit(false);         
            doc.endCompoundEdit();
        }
    }

    private boolean unindent = false;
}
