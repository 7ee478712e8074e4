/*
 * Checks JEditTextArea caret movement, scrolling, deletion, line-break insertion, overwrite and
 * paste. Each test builds a fresh Editor with one unparsed document. Most tests look up an action
 * in the text area's KeyBindings by KeyStroke and run it directly with an ActionEvent whose source
 * is the text area, then check the caret, selection or text. The line-break tests check that caret
 * moves, Backspace and Delete treat CRLF as one unit. They also check that Enter reuses the
 * document's own break style, or NewLine.SYSTEM_NEW_LINE on an empty document. Scroll and page
 * tests first size and lay out the editor so the text area has a visible line count.
 */
package com.torrolix.editor;

import com.torrolix.document.ParsedDocument;
import com.torrolix.editor.actions.Backspace;
import com.torrolix.editor.actions.Delete;
import com.torrolix.editor.actions.InsertBreak;
import com.torrolix.editor.actions.KeyBindings;
import com.torrolix.editor.actions.NextChar;
import com.torrolix.editor.actions.PrevChar;
import com.torrolix.file.FileType;
import com.torrolix.parser.NewLine;
import com.torrolix.textarea.InputHandler;
import com.torrolix.textarea.JEditTextArea;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.text.BadLocationException;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * JEditTextArea tests: scrolling and new line handling.
 *
 */
public class TestTextArea extends TestCase {
    private static final String A = "a"; //$NON-NLS-1$
    private static final String B = "b"; //$NON-NLS-1$
    public TestTextArea(String name) {
		super(name);
	}

	public static Test suite() {
		TestSuite suite = new TestSuite("com.torrolix.textarea.JEditTextArea tests");
		suite.addTest(new TestTextArea("testScrollToLine"));//$NON-NLS-1$
		suite.addTest(new TestTextArea("testNewLinePrevChar"));//$NON-NLS-1$
		suite.addTest(new TestTextArea("testNewLineNextChar"));//$NON-NLS-1$
		suite.addTest(new TestTextArea("testNewLineBackspace"));//$NON-NLS-1$
		suite.addTest(new TestTextArea("testNewLineDelete"));//$NON-NLS-1$
		suite.addTest(new TestTextArea("testNewLineAddDefault"));//$NON-NLS-1$
		suite.addTest(new TestTextArea("testNewLineAddUnix"));//$NON-NLS-1$
		suite.addTest(new TestTextArea("testNewLineAddWindows"));//$NON-NLS-1$
		suite.addTest(new TestTextArea("testNewLineAddApple"));//$NON-NLS-1$
        suite.addTest(new TestTextArea("testPrevLine"));//$NON-NLS-1$
		suite.addTest(new TestTextArea("testCaretKeys"));//$NON-NLS-1$
		suite.addTest(new TestTextArea("testPageDown"));//$NON-NLS-1$
		suite.addTest(new TestTextArea("testOverwrite"));//$NON-NLS-1$
		suite.addTest(new TestTextArea("testPasteLineBreaks"));//$NON-NLS-1$
		return suite;
   }
	/**
	 * "a", CRLF, "b": four characters with the break at offsets 1 and 2. Offsets 1 and 3 are the
	 * caret stops on either side of the break.
	 */
	private static final String TEXT = new StringBuffer(A).append(ParsedDocument.CRLF).append(B).toString();
	private static final String APPLE_TEXT = new StringBuffer(A).append(ParsedDocument.CR).append(B).toString();
	private static final String UNIX_TEXT = new StringBuffer(A).append(ParsedDocument.LF).append(B).toString();
	private Editor e;
	private WindowManager dm;
	private JEditTextArea ta;
	private ParsedDocument doc;
	private KeyBindings bindings;
	private Action enterAction;
	protected void setUp() {
		e = new Editor();
		dm = e.getWindowManager();
		doc = (ParsedDocument)dm.newFile(FileType.UNPARSED_DOC_TYPE);
		ta = (JEditTextArea)dm.getActiveUI();
		bindings = (KeyBindings)ta.getInputHandler();

		KeyStroke k = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		enterAction = bindings.getBinding(k);
		// Ensures the Enter tests run the InsertBreak action rather than whatever else might be
		// bound.
		Assert.assertTrue(enterAction instanceof InsertBreak);
	}
	public void testScrollToLine() throws IOException {
		int scrollToLine = 100;
		// The path is relative to the working directory, and the file needs at least 101 lines
		// for the first scroll assertion to hold.
		dm.openFile(FileType.UNPARSED_DOC_TYPE, "src/main/java/com/torrolix/editor/Editor.java"); //$NON-NLS-1$
		ta = (JEditTextArea)dm.getActiveUI();
		// The frame needs a size and a peer before the text area can report visible lines, which
		// the scroll bounds below rely on.
		e.setSize(700, 500);
		e.addNotify();
		e.validate();
		Assert.assertEquals(0, ta.getFirstLine());
		int scrollTo = ta.scrollToLine(scrollToLine);
		Assert.assertEquals(scrollToLine, scrollTo);
		int firstLine = ta.getFirstLine();
		// The target line only has to fall within a window of visible lines plus the
		// electric-scroll margin, so the first line is checked against a range, not a fixed value.
		Assert.assertTrue(firstLine >= (scrollToLine - ta.getVisibleLines() - ta.getElectricScroll()));
		Assert.assertTrue(firstLine <= (scrollToLine + ta.getVisibleLines() + ta.getElectricScroll()));
		
		// test scroll to < 0
		scrollToLine = -5555;
		scrollTo = ta.scrollToLine(scrollToLine);
		// A negative line is clamped to 0, both in the returned line and in the first visible
		// line.
		Assert.assertEquals(0, scrollTo);
		Assert.assertEquals(0, ta.getFirstLine());
		
		// test scroll to > lines
		scrollToLine = 5555;
		scrollTo = ta.scrollToLine(scrollToLine);
		firstLine = ta.getFirstLine();
		int lastLine = ta.getLineCount() - 1;
		// A line past the end is clamped to the last line, which is the line count minus one.
		Assert.assertEquals(lastLine, scrollTo);
		Assert.assertTrue(firstLine >= (lastLine - ta.getVisibleLines() - ta.getElectricScroll()));
		Assert.assertTrue(firstLine <= (lastLine + ta.getVisibleLines() + ta.getElectricScroll()));
	}
	public void testNewLinePrevChar() throws BadLocationException {
		doc.append(TEXT);
		// Appending leaves the caret at the end, offset 4, after "b".
		Assert.assertEquals(4, ta.getCaretPosition());
		KeyStroke k = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0);
		Action prevCharAction = bindings.getBinding(k);
     	Assert.assertTrue(prevCharAction instanceof PrevChar);
		prevCharAction.actionPerformed(new ActionEvent(ta, 0, null));
		// this is Windows new line, so we should be back one char then over it the 2nd time around
		Assert.assertEquals(3, ta.getCaretPosition());
		prevCharAction.actionPerformed(new ActionEvent(ta, 0, null));
		// From offset 4, the first step lands on 3, before "b". The second step skips CR and LF
		// together and lands on 1.
		Assert.assertEquals(1, ta.getCaretPosition());
	}
	public void testNewLineNextChar() throws BadLocationException {
		doc.append(TEXT);
		ta.scrollToLine(0);
		Assert.assertEquals(0, ta.getCaretPosition());
		KeyStroke k = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0);
		Action nextCharAction = bindings.getBinding(k);
		Assert.assertTrue(nextCharAction instanceof NextChar);
		nextCharAction.actionPerformed(new ActionEvent(ta, 0, null));
		// this is Windows new line, so we should be forward one char then over it the 2nd time around
		Assert.assertEquals(1, ta.getCaretPosition());
		nextCharAction.actionPerformed(new ActionEvent(ta, 0, null));
		// From 0, the first step passes "a" and lands on 1. The second step crosses both break
		// characters and lands on 3.
		Assert.assertEquals(3, ta.getCaretPosition());
	}
	
	public void testNewLineBackspace() throws BadLocationException {
		doc.append(TEXT);
		Assert.assertEquals(TEXT, doc.toString());
		KeyStroke k = KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0);
		Action backspaceAction = bindings.getBinding(k);
		Assert.assertTrue(backspaceAction instanceof Backspace);
		backspaceAction.actionPerformed(new ActionEvent(ta, 0, null));
		// this is Windows new line, so we should backspace over 2 chars
		Assert.assertEquals(TEXT.substring(0,3), doc.toString());
		backspaceAction.actionPerformed(new ActionEvent(ta, 0, null));
		Assert.assertEquals(TEXT.substring(0, 1), doc.toString());
	}
	
	public void testNewLineDelete() throws BadLocationException {
		doc.append(TEXT);
		ta.scrollToLine(0);
		Assert.assertEquals(TEXT, doc.toString());
		KeyStroke k = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
		Action deleteAction = bindings.getBinding(k);
		Assert.assertTrue(deleteAction instanceof Delete);
		deleteAction.actionPerformed(new ActionEvent(ta, 0, null));
		// Delete at 0 removes "a", leaving CRLF then "b". The next Delete removes the whole break
		// in one step.
		Assert.assertEquals(TEXT.substring(1), doc.toString());
		deleteAction.actionPerformed(new ActionEvent(ta, 0, null));
		// this is Windows new line, so we should delete over 2 char
		Assert.assertEquals(TEXT.substring(3), doc.toString());
	}
	public void testNewLineAddDefault() {
		Assert.assertEquals("", doc.toString());
		enterAction.actionPerformed(new ActionEvent(ta, 0, null));
		// An empty document has no break style of its own, so Enter inserts the system line
		// separator.
		Assert.assertEquals(NewLine.SYSTEM_NEW_LINE, doc.toString());
	}

	public void testNewLineAddUnix() throws BadLocationException {
		doc.append(UNIX_TEXT);
		Assert.assertEquals(UNIX_TEXT, doc.toString());
		enterAction.actionPerformed(new ActionEvent(ta, 0, null));
		// Enter at the end copies the document's existing LF break, not the system separator.
		Assert.assertEquals(new StringBuffer(UNIX_TEXT).append(ParsedDocument.LF).toString(), doc.toString());
	}
	public void testNewLineAddWindows() throws BadLocationException {
		doc.append(TEXT);
		Assert.assertEquals(TEXT, doc.toString());
		enterAction.actionPerformed(new ActionEvent(ta, 0, null));
		Assert.assertEquals(new StringBuffer(TEXT).append(ParsedDocument.CRLF).toString(), doc.toString());
	}
	
	public void testNewLineAddApple() throws BadLocationException {
		doc.append(APPLE_TEXT);
		Assert.assertEquals(APPLE_TEXT, doc.toString());
		enterAction.actionPerformed(new ActionEvent(ta, 0, null));
		// Likewise, a CR-only document gets another CR.
		Assert.assertEquals(new StringBuffer(APPLE_TEXT).append(ParsedDocument.CR).toString(), doc.toString());
	}
	public void testPrevLine() throws BadLocationException {
		doc.append(TEXT);
		doc.append(ParsedDocument.CRLF);
		int loc = doc.getLength();
		ta.setCaretPosition(loc);
		Assert.assertEquals(loc, ta.getCaretPosition());
		ta.getInputHandler();
		InputHandler.PREV_LINE.actionPerformed(new ActionEvent(ta, 0, null));
		// The text "a", CRLF, "b", CRLF is 6 characters, so the caret starts at 6 on the empty
		// last line. PREV_LINE keeps column 0 and moves to the start of line "b", which is offset
		// 3.
		Assert.assertEquals(loc - 3, ta.getCaretPosition());
	}

	/** Runs the action bound to the key, as a key press does. */
	private void press(int keyCode, int modifiers) {
		// The ActionEvent carries the text area as its source and no command string.
		bindings.getBinding(KeyStroke.getKeyStroke(keyCode, modifiers))
				.actionPerformed(new ActionEvent(ta, 0, null));
	}

	public void testCaretKeys() throws BadLocationException {
		// Line offsets are "ab" at 0 and 1, a break at 2, "cd" at 3 and 4, a break at 5, and "ef"
		// at 6 and 7, with the end at 8.
		doc.append("ab\ncd\nef");
		ta.setCaretPosition(1);
		press(KeyEvent.VK_END, 0);
		Assert.assertEquals(2, ta.getCaretPosition());
		// Shift+Down and Shift+Up keep the mark and move the caret a line in its column.
		press(KeyEvent.VK_DOWN, KeyEvent.SHIFT_DOWN_MASK);
		Assert.assertEquals(2, ta.getMarkPosition());
		Assert.assertEquals(5, ta.getCaretPosition());
		press(KeyEvent.VK_UP, KeyEvent.SHIFT_DOWN_MASK);
		Assert.assertEquals(2, ta.getCaretPosition());
		press(KeyEvent.VK_END, KeyEvent.CTRL_DOWN_MASK);
		// Ctrl+End goes to the document end, offset 8, and Ctrl+Home goes back to 0.
		Assert.assertEquals(8, ta.getCaretPosition());
		press(KeyEvent.VK_HOME, KeyEvent.CTRL_DOWN_MASK);
		Assert.assertEquals(0, ta.getCaretPosition());
		press(KeyEvent.VK_END, KeyEvent.SHIFT_DOWN_MASK);
		// Shift+End from 0 selects up to the end of the first line, offsets 0 to 2.
		Assert.assertEquals("ab", ta.getSelectedText());
	}

	public void testPageDown() {
		for (int i = 0; i < 100; i++) {
			// Each line is 5 characters, so line n, column 1 is at offset n * 5 + 1.
			doc.append("line\n");
		}
		e.setSize(700, 500);
		e.addNotify();
		e.validate();
		ta.setCaretPosition(1);
		int page = ta.getVisibleLines();
		press(KeyEvent.VK_PAGE_DOWN, 0);
		// Down a page in the same column, and the view follows.
		Assert.assertEquals(page, ta.getCaretLine());
		Assert.assertEquals(page * 5 + 1, ta.getCaretPosition());
		Assert.assertTrue(ta.getFirstLine() > page - ta.getVisibleLines() / 2);
		press(KeyEvent.VK_PAGE_UP, 0);
		Assert.assertEquals(1, ta.getCaretPosition());
		Assert.assertEquals(0, ta.getFirstLine());
	}

	public void testOverwrite() throws BadLocationException {
		doc.append(TEXT);
		ta.setCaretPosition(0);
		press(KeyEvent.VK_INSERT, 0);
		Assert.assertTrue(ta.isOverwriteEnabled());
		// The typed character replaces the one under the caret, but never the line break.
		bindings.INSERT_CHAR.actionPerformed(new ActionEvent(ta, 0, "x"));
		bindings.INSERT_CHAR.actionPerformed(new ActionEvent(ta, 0, "y"));
		Assert.assertEquals("xy" + ParsedDocument.CRLF + B, doc.toString());
		press(KeyEvent.VK_INSERT, 0);
		Assert.assertFalse(ta.isOverwriteEnabled());
	}

	public void testPasteLineBreaks() throws BadLocationException {
		doc.append(TEXT);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
				new StringSelection("1\n2\r3"), null);
		ta.paste();
		// The paste goes in at the caret, offset 4, and each pasted break is converted to the
		// document's CRLF style.
		Assert.assertEquals(TEXT + "1\r\n2\r\n3", doc.toString());
	}
}
