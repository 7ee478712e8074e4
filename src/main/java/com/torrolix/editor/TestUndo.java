/*
 * Checks undo and redo on a ParsedDocument that comes from an Editor's WindowManager. setUp builds
 * a new Editor for each test, opens an unparsed document, keeps its active text area, and fills
 * the document with "aaaaa" while undo recording is off. Each test edits the text, checks it, then
 * undoes and redoes. Once the history runs out, undoEdit and redoEdit are expected to throw
 * CannotUndoException and CannotRedoException. The last two tests go through Editor.undo and
 * Editor.redo and also check how the text area's selection moves.
 */
package com.torrolix.editor;

import com.torrolix.document.ParsedDocument;
import com.torrolix.file.FileType;
import com.torrolix.textarea.JEditTextArea;

import javax.swing.text.BadLocationException;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Test undoing and redoing things in ParsedDocument
 */
public class TestUndo extends TestCase {
    
    /**
     * TEXT1A followed by TEXT1B spells TEXT1 ("aa" + "aaa" = "aaaaa"), so inserting at
     * TEXT1A.length() lands inside the text and the expected string can be written as a
     * concatenation.
     */
    public static final String TEXT1A = "aa";
    public static final String TEXT1B = "aaa";
    public static final String TEXT1 = "aaaaa";
    public static final String TEXT2 = "bbb";
    /**
     * TEXT3 and TEXT4 are one character each, so offsets 0 and 1 address them directly in the
     * remove tests.
     */
    public static final String TEXT3 = "c";
    public static final String TEXT4 = "d";
    
    /**
     * Editor whose undo and redo drive the selection tests; setUp replaces it before every test.
     */
    private Editor e;
    /**
     * Document under test; it starts as "aaaaa" with no undo history.
     */
    private ParsedDocument doc;
    /**
     * Text area showing doc; the selection tests read its selection start and end.
     */
    private JEditTextArea ta;
    
    public TestUndo(String name) {
        super(name);
    }
    
    /**
     * Tests run only if they are added here, and they run in the order listed.
     */
    public static Test suite() {

        TestSuite suite = new TestSuite("com.torrolix.piecetable undo tests");
        
        // inserts only
        suite.addTest(new TestUndo("testUndoInsertAtMiddle"));
        suite.addTest(new TestUndo("testUndoInsertAppend"));
        suite.addTest(new TestUndo("testUndoInsertAdd"));
        suite.addTest(new TestUndo("testUndoInsertAddEdit"));
        
        // removes only
        suite.addTest(new TestUndo("testUndoRemove"));
        
        // inserts and removes only
        suite.addTest(new TestUndo("testUndoRemoveAddEditAsDelete"));
        suite.addTest(new TestUndo("testUndoRemoveAddEditAsBackspace"));
        
        // add changing the selection, like the Editor does
        suite.addTest(new TestUndo("testUndoInsertNewSelection"));
        suite.addTest(new TestUndo("testUndoRemoveNewSelection"));

        return suite;
    }
    
    /**
     * Creating everything again per test keeps undo history and caret state from leaking between
     * tests.
     */
    protected void setUp() throws BadLocationException {
        
        e = new Editor();
        WindowManager dm = e.getWindowManager();
        doc = (ParsedDocument) dm.newFile(FileType.UNPARSED_DOC_TYPE);
        // The cast relies on the active UI right after newFile being the text area for doc.
        ta = (JEditTextArea) dm.getActiveUI();
        
        // The seed text is appended with recording off, so the history starts empty and a second
        // undoEdit after a single edit throws.
        doc.setUndoUpdatesEnabled(false);
        doc.append(TEXT1);
        doc.setUndoUpdatesEnabled(true);
    }

    // begin insert tests

    public void testUndoInsertAtMiddle() throws BadLocationException {

        Assert.assertEquals(TEXT1, doc.toString());

        // Offset 2 splits "aaaaa", so the text becomes "aa" + "bbb" + "aaa" = "aabbbaaa".
        doc.insertString(TEXT1A.length(), TEXT2, null);

        Assert.assertEquals(TEXT1A + TEXT2 + TEXT1B, doc.toString());

        doc.undoEdit();

        Assert.assertEquals(TEXT1, doc.toString());

        // The single recorded insert has already been undone, so nothing is left to undo.
        try {
            doc.undoEdit();
            Assert.fail(); // should not get here
        }
        catch (CannotUndoException e) {
        }

        // After redo, the redo side is empty again, so the next redoEdit has to throw.
        doc.redoEdit();

        Assert.assertEquals(TEXT1A + TEXT2 + TEXT1B, doc.toString());

        try {
            doc.redoEdit();
            Assert.fail(); // should not get here
        }
        catch (CannotRedoException e) {
        }

    }

    public void testUndoInsertAppend() throws BadLocationException {

        Assert.assertEquals(TEXT1, doc.toString());

        // Offset 5 equals the text length, so this is an append at the end: "aaaaabbb".
        doc.insertString(TEXT1.length(), TEXT2, null);

        Assert.assertEquals(TEXT1 + TEXT2, doc.toString());

        doc.undoEdit();

        Assert.assertEquals(TEXT1, doc.toString());

        try {
            doc.undoEdit();
            Assert.fail(); // should not get here
        }
        catch (CannotUndoException e) {
        }

        doc.redoEdit();

        Assert.assertEquals(TEXT1 + TEXT2, doc.toString());

        try {
            doc.redoEdit();
            Assert.fail(); // should not get here
        }
        catch (CannotRedoException e) {
        }

    }

    public void testUndoInsertAdd() throws BadLocationException {

        Assert.assertEquals(TEXT1, doc.toString());

        // Offset 0 puts the insert before all existing text: "bbbaaaaa".
        doc.insertString(0, TEXT2, null);

        Assert.assertEquals(TEXT2 + TEXT1, doc.toString());

        doc.undoEdit();

        Assert.assertEquals(TEXT1, doc.toString());

        try {
            doc.undoEdit();
            Assert.fail(); // should not get here
        }
        catch (CannotUndoException e) {
        }

        doc.redoEdit();

        Assert.assertEquals(TEXT2 + TEXT1, doc.toString());

        try {
            doc.redoEdit();
            Assert.fail(); // should not get here
        }
        catch (CannotRedoException e) {
        }

    }

    public void testUndoInsertAddEdit() throws BadLocationException {

        Assert.assertEquals(TEXT1, doc.toString());

        doc.insertString(0, TEXT3, null);

        Assert.assertEquals(TEXT3 + TEXT1, doc.toString());

        // "d" goes directly after the "c" just typed, and the following undoEdit is expected to
        // revert both at once, so adjacent inserts must merge into one undo step.
        doc.insertString(TEXT3.length(), TEXT4, null);

        Assert.assertEquals(TEXT3 + TEXT4 + TEXT1, doc.toString());

        doc.undoEdit();

        Assert.assertEquals(TEXT1, doc.toString());

        try {
            doc.undoEdit();
            Assert.fail(); // should not get here
        }
        catch (CannotUndoException e) {
        }

        doc.redoEdit();

        Assert.assertEquals(TEXT3 + TEXT4 + TEXT1, doc.toString());

        try {
            doc.redoEdit();
            Assert.fail(); // should not get here
        }
        catch (CannotRedoException e) {
        }

    }

    // begin remove tests

    public void testUndoRemove() throws BadLocationException {

        // Unlike the seed text, this insert is recorded, so the history holds the insert and then
        // the remove.
        doc.insertString(0, TEXT2, null);

        Assert.assertEquals(TEXT2 + TEXT1, doc.toString());

        // remove(3, 5) deletes everything after "bbb", leaving "bbb"; one undo brings back
        // "bbbaaaaa".
        doc.remove(TEXT2.length(), TEXT1.length());

        Assert.assertEquals(TEXT2, doc.toString());

        doc.undoEdit();

        Assert.assertEquals(TEXT2 + TEXT1, doc.toString());

        doc.redoEdit();

        Assert.assertEquals(TEXT2, doc.toString());

        try {
            doc.redoEdit();
            Assert.fail(); // should not get here
        }
        catch (CannotRedoException e) {
        }

    }

    // begin insert/remove tests

    public void testUndoRemoveAddEditAsDelete() throws BadLocationException {

        // Both characters are seeded without history, giving "cdaaaaa" as the start state.
        doc.setUndoUpdatesEnabled(false);
        doc.insertString(0, TEXT3, null);
        doc.insertString(1, TEXT4, null);
        doc.setUndoUpdatesEnabled(true);

        Assert.assertEquals(TEXT3 + TEXT4 + TEXT1, doc.toString());

        // Removing at offset 0 twice mimics the Delete key; one undoEdit must restore both
        // characters, so these removes merge.
        doc.remove(0, 1);

        Assert.assertEquals(TEXT4 + TEXT1, doc.toString());

        doc.remove(0, 1);

        Assert.assertEquals(TEXT1, doc.toString());

        doc.undoEdit();

        Assert.assertEquals(TEXT3 + TEXT4 + TEXT1, doc.toString());

        try {
            doc.undoEdit();
            Assert.fail(); // should not get here
        }
        catch (CannotUndoException e) {
        }

        doc.redoEdit();

        Assert.assertEquals(TEXT1, doc.toString());

        try {
            doc.redoEdit();
            Assert.fail(); // should not get here
        }
        catch (CannotRedoException e) {
        }

    }

    public void testUndoRemoveAddEditAsBackspace() throws BadLocationException {

        doc.setUndoUpdatesEnabled(false);
        doc.insertString(0, TEXT3, null);
        doc.insertString(1, TEXT4, null);
        doc.setUndoUpdatesEnabled(true);

        Assert.assertEquals(TEXT3 + TEXT4 + TEXT1, doc.toString());

        // Removing at offset 1 and then offset 0 mimics Backspace walking left; it is also
        // expected to undo as a single step.
        doc.remove(1, 1);

        Assert.assertEquals(TEXT3 + TEXT1, doc.toString());

        doc.remove(0, 1);

        Assert.assertEquals(TEXT1, doc.toString());

        doc.undoEdit();

        Assert.assertEquals(TEXT3 + TEXT4 + TEXT1, doc.toString());

        try {
            doc.undoEdit();
            Assert.fail(); // should not get here
        }
        catch (CannotUndoException e) {
        }

        doc.redoEdit();

        Assert.assertEquals(TEXT1, doc.toString());

        try {
            doc.redoEdit();
            Assert.fail(); // should not get here
        }
        catch (CannotRedoException e) {
        }

    }

    // begin tests where the selection (caret) move (insert/remove with Editor)

    public void testUndoInsertNewSelection() {

        Assert.assertEquals(TEXT1, doc.toString());
        int len1 = TEXT1.length();
        // After setUp the caret sits at the end of the seed text, offset 5, with an empty
        // selection.
        Assert.assertEquals(len1, ta.getSelectionStart());
        Assert.assertEquals(len1, ta.getSelectionEnd());

        // simulate a typing action
        doc.append(TEXT2);
        // The append above moves the caret to the new end, 5 + 3 = 8.
        int len2 = TEXT2.length();

        Assert.assertEquals(TEXT1 + TEXT2, doc.toString());
        Assert.assertEquals(len1 + len2, ta.getSelectionStart());
        Assert.assertEquals(len1 + len2, ta.getSelectionEnd());

        // Editor.undo also puts the caret back to where it was before the append, offset 5.
        e.undo();

        Assert.assertEquals(TEXT1, doc.toString());
        Assert.assertEquals(len1, ta.getSelectionStart());
        Assert.assertEquals(len1, ta.getSelectionEnd());

        e.redo();

        Assert.assertEquals(TEXT1 + TEXT2, doc.toString());
        Assert.assertEquals(len1, ta.getSelectionStart());
        // After redo, the redone text is selected (5 to 8) instead of the caret ending up past it.
        Assert.assertEquals(len1 + len2, ta.getSelectionEnd());

    }

    public void testUndoRemoveNewSelection() throws BadLocationException {

        // This append is recorded, so the history holds the append and then the cut.
        doc.append(TEXT2);

        Assert.assertEquals(TEXT1 + TEXT2, doc.toString());
        int len1 = TEXT1.length();
        int len2 = TEXT2.length();
        Assert.assertEquals(len1 + len2, ta.getSelectionStart());
        Assert.assertEquals(len1 + len2, ta.getSelectionEnd());

        // do a select, removing the content. caret moves to start of the
        // selection after
        ta.select(0, len1);
        // The cut deletes the selected "aaaaa", leaving "bbb" with the caret collapsed at 0.
        ta.cut();

        Assert.assertEquals(TEXT2, doc.toString());
        Assert.assertEquals(0, ta.getSelectionStart());
        Assert.assertEquals(0, ta.getSelectionEnd());

        // Undoing the cut selects the restored text, 0 to 5.
        e.undo();

        Assert.assertEquals(TEXT1 + TEXT2, doc.toString());
        Assert.assertEquals(0, ta.getSelectionStart());
        Assert.assertEquals(len1, ta.getSelectionEnd());

        // Redo removes the text again and leaves an empty selection at 0.
        e.redo();

        Assert.assertEquals(TEXT2, doc.toString());
        Assert.assertEquals(0, ta.getSelectionStart());
        Assert.assertEquals(0, ta.getSelectionEnd());

    }
    
}
