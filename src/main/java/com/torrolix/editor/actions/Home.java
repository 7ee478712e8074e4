package com.torrolix.editor.actions;

import com.torrolix.editor.Editor;
import com.torrolix.textarea.JEditTextArea;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.CharacterIterator;

public class Home extends TorroLixAction {

    private boolean select = false;

    /**
     * Constructor for Home.
     * @param name the action name
     * @param selecting whether the selection is extended to the new caret
     * @param editor the editor acted upon
     */
    public Home(String name, boolean selecting, Editor editor) {
        super(name, editor);
        this.select = selecting;
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_X));
    }

    /**
     * @see com.torrolix.editor.actions.TorroLixAction#doActionPerformed(ActionEvent)
     */
    protected void doActionPerformed(ActionEvent evt) {
        // Toggles between the first non-whitespace character and the line start. Example: line "
        // foo" starting at offset 100; caret elsewhere goes to 104, caret at 104 goes to 100.
        JEditTextArea textArea = getTextArea();
        int caret = textArea.getCaretPosition();
                
        int line = textArea.getCaretLine();
        
		int lineStart = textArea.getLineStartOffset(line);
		int firstText = -1;
        
        // see if whitespace or NOT.  If NOT, then it's the first 'text'
		// character so goto that position
		CharacterIterator seg = textArea.getLineChars(line);
		for(char ch=seg.first(); ch != CharacterIterator.DONE;
			ch=seg.next()) {
			if(!Character.isWhitespace(ch)) {
			    // account for the length of the line so far
			    firstText = lineStart+seg.getIndex()
			        - seg.getBeginIndex();
			    break;
			}		
		}
                        
        // if there is no text, this is -1
        // if it is already on the first text character then its the
        // start of the line
        if(firstText==-1 || firstText==caret) {
            caret = lineStart;
        }
        else {
            caret = firstText;         
        }
        
        // Selecting keeps the mark fixed and moves only the caret end of the selection.
        if (select)
            textArea.select(textArea.getMarkPosition(),caret);
        else {
            textArea.setCaretPosition(caret);
        }
    }

}
