/*
 * Checks find, find-next, find-previous and replace on a real Editor. The test case itself
 * supplies the Finder's find settings, replace settings and message display, so each test sets the
 * findText, replaceText and ignoreCase fields and the Finder reads them back through the getters.
 * setUp gives every test one unparsed document holding TEXT, CRLF, TEXT2. After finder.replace(),
 * tests fire "FIND", "REPLACE" or "REPLACE_ALL" commands on the listener kept by
 * updateReplaceSettings. Several tests start by running another test, so document text and
 * selection carry over.
 */
package com.torrolix.editor;

import com.torrolix.document.ParsedDocument;
import com.torrolix.file.FileType;
import com.torrolix.textarea.JEditTextArea;
import com.torrolix.util.MessageDisplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.text.PlainDocument;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/** 
 * Find and replace tests.
 */
public class TestFinder extends TestCase implements FindSettings, ReplaceSettings, MessageDisplayer {
    public static final String TEXT_LC = "abcdefghijklmnopqrstuvwxyz"; //$NON-NLS-1$
	/**
	 * Lower-case alphabet then upper-case, 52 characters. A case-insensitive search for a run of
	 * letters matches twice per TEXT line, while a case-sensitive search matches once.
	 */
	public static final String TEXT = new StringBuffer(TEXT_LC)
										.append(TEXT_LC.toUpperCase()).toString();
	public static final String TEXT2 = "yyy"; //$NON-NLS-1$
	private Editor e;
	private Finder finder;
	private ParsedDocument doc;
	private JEditTextArea ta;
	private boolean findDir;
	private String findText;
	private String replaceText;
	/**
	 * Document length after setUp: 52 for TEXT, 2 for CRLF and 3 for TEXT2, giving 57. TEXT2 sits
	 * at offsets 54 to 57.
	 */
	private int origLen;
	private boolean debug;
	private ActionListener listener;
	private boolean ignoreCase = true;

	public TestFinder(String name) {
		super(name);
	}

	public static Test suite() {
		TestSuite suite = new TestSuite("com.torrolix.editor.Finder tests");
		suite.addTest(new TestFinder("testFind"));//$NON-NLS-1$
		suite.addTest(new TestFinder("testFindNext"));//$NON-NLS-1$
		suite.addTest(new TestFinder("testFindPrev"));//$NON-NLS-1$
		suite.addTest(new TestFinder("testFindNextFirst"));//$NON-NLS-1$
		suite.addTest(new TestFinder("testReplaceAll"));//$NON-NLS-1$
		suite.addTest(new TestFinder("testReplaceStepFind"));//$NON-NLS-1$
		suite.addTest(new TestFinder("testReplaceStepReplace"));//$NON-NLS-1$
		suite.addTest(new TestFinder("testReplaceAllCaseChanged"));//$NON-NLS-1$
		suite.addTest(new TestFinder("testFindDialogButton"));//$NON-NLS-1$
		return suite;
   }

	/**
	 * @see junit.framework.TestCase#setUp()
	 */
	protected void setUp() {
		e = new Editor();
		WindowManager dm = e.getWindowManager();
		finder = e.getFinder();
		finder.setFindSettings(this);
		finder.setMessageDisplayer(this);
		doc = (ParsedDocument)dm.newFile(FileType.UNPARSED_DOC_TYPE);
		// Taken from the finder, so it is the same text area whose selection the finder sets.
		ta = finder.getActiveTextArea();
		doc.append(TEXT);
		doc.append(ParsedDocument.CRLF);
		doc.append(TEXT2);
		origLen = doc.getLength();
		finder.setReplaceSettings(this);
		// Cleared so that no test can reach a listener before its own call to finder.replace()
		// sets one.
		listener = null;
	}


	/**
	 * test that a case-insensitive find selects the match.
	 */
	public void testFind() {
		ta.setCaretPosition(0);
		Assert.assertEquals(0, ta.getSelectionStart());
		Assert.assertEquals(0, ta.getSelectionEnd());
		findText = TEXT2.toUpperCase();
		Assert.assertTrue(finder.find());
		// "YYY" matches "yyy" only because getIgnoreCase returns true. The selection is 57 - 3 =
		// 54 through 57.
		Assert.assertEquals(origLen - TEXT2.length(), ta.getSelectionStart());
		Assert.assertEquals(origLen, ta.getSelectionEnd());
	}

	public void testFindNext() {
		testFind();
		doc.append(ParsedDocument.CRLF);
		doc.append(TEXT);
		doc.append(ParsedDocument.CRLF);
		doc.append(TEXT2);
		int newLen = doc.getLength();
		// The appended text brings the length to 57 + 2 + 52 + 2 + 3 = 116. With the caret after
		// the first match, findNext repeats the text left by testFind and selects the second
		// "yyy", at 113 through 116.
		ta.setCaretPosition(origLen);
		Assert.assertTrue(finder.findNext());
		Assert.assertEquals(newLen - TEXT2.length(), ta.getSelectionStart());
		Assert.assertEquals(newLen, ta.getSelectionEnd());
        Assert.assertEquals(new StringBuffer(TEXT).append(ParsedDocument.CRLF).append(TEXT2)
                                                  .append(ParsedDocument.CRLF).append(TEXT)
                                                  .append(ParsedDocument.CRLF).append(TEXT2).toString(),
				doc.toString());
	}

	public void testFindPrev() {
		testFindNext();
		// Starting from the selection at 113 through 116, searching backwards lands on the first
		// "yyy" again, at 54 through 57.
		Assert.assertTrue(finder.findPrev());
		Assert.assertEquals(origLen - TEXT2.length(), ta.getSelectionStart());
		Assert.assertEquals(origLen, ta.getSelectionEnd());
	}

	/**
	 * Find Next before any find has nothing to repeat, so it asks for the text as Find does.
	 */
	public void testFindNextFirst() {
		ta.setCaretPosition(0);
		// Read by findNext through getFindText, since no earlier find left text to repeat.
		findText = TEXT2;
		Assert.assertTrue(finder.findNext());
		Assert.assertEquals(origLen - TEXT2.length(), ta.getSelectionStart());
	}

	public void testReplaceAll() {
		startReplace();
		listener.actionPerformed(new ActionEvent(this, 0, "REPLACE_ALL"));
        Assert.assertEquals(new StringBuffer(TEXT2).append(ParsedDocument.CRLF).append(TEXT2)
                                                   .append(ParsedDocument.CRLF).append(TEXT2)
                                                   .append(ParsedDocument.CRLF).append(TEXT2).toString(), 
				doc.toString());
		// A single undo restores both TEXT lines, so the whole Replace All counts as one edit.
		doc.undoEdit();
		Assert.assertEquals(new StringBuffer(TEXT).append(ParsedDocument.CRLF).append(TEXT2)
												   .append(ParsedDocument.CRLF).append(TEXT)
												   .append(ParsedDocument.CRLF).append(TEXT2).toString(),
				doc.toString());
	}

	private void startReplace() {
		testFindNext();
		// The upper-cased TEXT matches each full TEXT line only when case is ignored. Both lines
		// therefore become TEXT2 under Replace All.
		findText = TEXT.toUpperCase();
		replaceText = TEXT2;
		finder.replace();
	}
	public void testReplaceStepFind() {
		testFind();
		findText = TEXT2.toUpperCase();
		ta.setCaretPosition(0);
		Assert.assertEquals(0, ta.getSelectionStart());
		Assert.assertEquals(0, ta.getSelectionEnd());
		finder.replace();
		// The FIND command searches from the caret at 0 and selects the only "yyy" match, which is
		// in the original text.
		listener.actionPerformed(new ActionEvent(this, 0, "FIND"));
		Assert.assertEquals(origLen - TEXT2.length(), ta.getSelectionStart());
		Assert.assertEquals(origLen, ta.getSelectionEnd());
	}
	public void testReplaceStepReplace() {
		startReplace();
		ta.setCaretPosition(0);
		ActionEvent event = new ActionEvent(this, 0, "REPLACE");
		// The same REPLACE event is fired twice from offset 0. Between them, the two commands
		// replace only the first TEXT line and leave the second one as it was.
		listener.actionPerformed(event);
		listener.actionPerformed(event);
		Assert.assertEquals(new StringBuffer(TEXT2).append(ParsedDocument.CRLF).append(TEXT2)
												   .append(ParsedDocument.CRLF).append(TEXT)
												   .append(ParsedDocument.CRLF).append(TEXT2).toString(), 
				doc.toString());
		// One undo brings back the single replaced line.
		doc.undoEdit();
		Assert.assertEquals(new StringBuffer(TEXT).append(ParsedDocument.CRLF).append(TEXT2)
											       .append(ParsedDocument.CRLF).append(TEXT)
											       .append(ParsedDocument.CRLF).append(TEXT2).toString(),
				doc.toString());
	}

	/**
	 * Replace All follows a case setting changed since the last find with the same text.
	 */
	public void testReplaceAllCaseChanged() {
		ignoreCase = false;
		findText = "ABC";
		ta.setCaretPosition(0);
		Assert.assertTrue(finder.find());
		// With case respected, the lower-case "abc" at 0 is skipped. The match is the upper-case
		// "ABC" at offset 26.
		Assert.assertEquals(TEXT_LC.length(), ta.getSelectionStart());
		ignoreCase = true;
		replaceText = "x";
		finder.replace();
		listener.actionPerformed(new ActionEvent(this, 0, "REPLACE_ALL"));
		// Now that case is ignored, both "abc" at 0 and "ABC" at 26 become "x". That gives "x"
		// plus the 23 letters d to z, then "xDEF", which is 28 characters in all.
		Assert.assertEquals("xdefghijklmnopqrstuvwxyzxDEF", doc.toString().substring(0, 28));
	}

	/**
	 * The Find dialog's default button reads Find Next, not the option pane's OK.
	 */
	public void testFindDialogButton() {
		FindDialog d = new FindDialog(e, new PlainDocument());
		Assert.assertNotNull(d.findButton(FindDialog.FIND_NEXT));
		d.dispose();
	}

	public String getFindText() {
		return findText;
	}

	public String getReplaceText() {
		return replaceText;
	}

	public boolean getFindDirection() {
		return findDir;
	}

	public void setFindDirection(boolean findDir) {
		this.findDir = findDir;
	}
	public int updateFindSettings(String newFindText) {
		return 0;
	}

	public boolean getDebug() {
		return debug;
	}

	/**
	 * @see com.torrolix.util.MessageDisplayer#showMessage(java.lang.String, java.lang.String)
	 */
	public void showMessage(String title, String msg) {
	}

	public boolean getIgnoreCase() {
		// True but in testReplaceAllCaseChanged, and the other searches rely on case-insensitive
		// matching.
		return ignoreCase;
	}

	/**
	 * Keeps the listener the finder hands over, so the tests can drive the replace steps.
	 */
	public void updateReplaceSettings(ActionListener listener, String newFindText) {
		this.listener = listener;
	}
}
