package com.torrolix.editor;

import com.torrolix.document.ParsedDocument;
import com.torrolix.editor.actions.KeyBindings;
import com.torrolix.file.FileType;
import com.torrolix.gui.OptionDialog;
import com.torrolix.gui.TextInputDialog;
import com.torrolix.textarea.DefaultSettings;
import com.torrolix.textarea.JEditTextArea;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Collections;

import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

/**
 * Editor tests: block indent and auto indent, plus the editor test suites.
 */
public class TestEditor extends TestCase {
    public static final String TEXT = "xxx"; //$NON-NLS-1$
    public static final String TEXT2 = "yyy"; //$NON-NLS-1$
    private Editor e;
    private ParsedDocument doc;
    private JEditTextArea ta;
    private KeyBindings bindings;


	public TestEditor(String name) {
		super(name);
	}

	/**
	 * Runs the undo, window manager, find and text area suites before the indent tests of this
	 * class.
	 */
	public static Test suite() {
		TestSuite suite = new TestSuite("com.torrolix.editor.Editor tests");
		suite.addTest(TestUndo.suite());
		suite.addTest(TestWindowManager.suite());
		suite.addTest(TestFinder.suite());
		suite.addTest(TestTextArea.suite());
		suite.addTest(new TestEditor("testBlockIndent"));//$NON-NLS-1$
		suite.addTest(new TestEditor("testAutoIndent"));//$NON-NLS-1$
		suite.addTest(new TestEditor("testAutoIndentAtLineStart"));//$NON-NLS-1$
		suite.addTest(new TestEditor("testUnindentSpaces"));//$NON-NLS-1$
		suite.addTest(new TestEditor("testMenuClosesOnClick"));//$NON-NLS-1$
		suite.addTest(new TestEditor("testGotoLineDialogField"));//$NON-NLS-1$
		suite.addTest(new TestEditor("testDropOpensFiles"));//$NON-NLS-1$
		return suite;
   }

	/**
	 * Each test gets a fresh editor whose new unparsed document is the active view, so text and
	 * selection from one test do not carry into the next.
	 */
	protected void setUp() {
		e = new Editor();
		WindowManager dm = e.getWindowManager();
		doc = (ParsedDocument)dm.newFile(FileType.UNPARSED_DOC_TYPE);
		ta = (JEditTextArea)dm.getActiveUI();
		bindings = (KeyBindings)ta.getInputHandler();
	}


	/**
	 * test that indenting a selected block indents every line and keeps the selection,
	 * also across undo and redo.
	 */
	public void testBlockIndent() {
		doc.append(TEXT);
		doc.append(ParsedDocument.CRLF);
		doc.append(TEXT2);
		String origText = new StringBuffer(TEXT).append(ParsedDocument.CRLF).append(TEXT2).toString();
		Assert.assertEquals(origText,
				doc.toString());
		ta.selectAll();
		// CRLF is two chars, so origLen is 3 + 2 + 3 = 8.
		int origLen = doc.getLength();
		Assert.assertEquals(0, ta.getSelectionStart());
		Assert.assertEquals(origLen, ta.getSelectionEnd());
		bindings.INDENT.actionPerformed(null);
		Assert.assertEquals('\t' + TEXT + ParsedDocument.CRLF + '\t' + TEXT2,
				doc.toString());
		Assert.assertEquals(0, ta.getSelectionStart());
		// One tab per line on two lines: the selection grows from 8 to 10 and still starts at 0.
		Assert.assertEquals(origLen + 2, ta.getSelectionEnd());
		// Undo and redo must restore the selection as well as the text.
		e.undo();
		Assert.assertEquals(origText,
				doc.toString());
		Assert.assertEquals(0, ta.getSelectionStart());
		Assert.assertEquals(origLen, ta.getSelectionEnd());
		e.redo();
		Assert.assertEquals('\t' + TEXT + ParsedDocument.CRLF + '\t' + TEXT2,
				doc.toString());
		Assert.assertEquals(0, ta.getSelectionStart());
		Assert.assertEquals(origLen + 2, ta.getSelectionEnd());
	}

	public void testAutoIndent() {
		// Builds on the indented document and the selection left by testBlockIndent.
		testBlockIndent();
        Assert.assertEquals('\t' + TEXT + ParsedDocument.CRLF + '\t' + TEXT2,
                doc.toString());
		ta.setCaretPosition(ta.getSelectionEnd());
		// The break copies the leading tab of the line it splits.
		bindings.INSERT_BREAK.actionPerformed(null);
		Assert.assertEquals('\t' + TEXT + ParsedDocument.CRLF + '\t' + TEXT2 + ParsedDocument.CRLF + '\t',
				doc.toString());
	}
	public void testAutoIndentAtLineStart() {
		testAutoIndent();
		Assert.assertEquals('\t' + TEXT + ParsedDocument.CRLF + '\t' + TEXT2 + ParsedDocument.CRLF + '\t',
				doc.toString());
		ta.setCaretPosition(ta.getSelectionEnd() - 1); // now we're at the start of the line with the cursor thing on it
		// A break at column 0 adds no indent, and the existing tab moves down to the new third
		// line.
		bindings.INSERT_BREAK.actionPerformed(null);
		Assert.assertEquals('\t' + TEXT + ParsedDocument.CRLF + '\t' + TEXT2 + ParsedDocument.CRLF + ParsedDocument.CRLF + '\t',
				doc.toString());
	}

	/**
	 * Unindenting removes only leading spaces, at most TAB_SIZE (4) of them, or a leading tab,
	 * also when the indent text is several spaces.
	 */
	public void testUnindentSpaces() {
		DefaultSettings.SETTINGS.setStringSetting("INDENT_TEXT", "    ");
		try {
			doc.append("  x = 1;\n  * two\n\tt;\n      y");
			ta.selectAll();
			bindings.UNINDENT.actionPerformed(null);
			Assert.assertEquals("x = 1;\n* two\nt;\n  y", doc.toString());
		} finally {
			DefaultSettings.SETTINGS.setStringSetting("INDENT_TEXT", DefaultSettings.DEFAULT_INDENT_TEXT);
		}
	}

	/**
	 * A click outside an open menu closes it. Setting the look and feel after the menus exist
	 * uninstalls the Swing handler that does this.
	 */
	public void testMenuClosesOnClick() throws Exception {
		e.show();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				e.getJMenuBar().getMenu(0).doClick(0);
			}
		});
		Assert.assertTrue(MenuSelectionManager.defaultManager().getSelectedPath().length > 0);
		Component painter = ta.getComponent(0);
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(painter,
				MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		Assert.assertEquals(0, MenuSelectionManager.defaultManager().getSelectedPath().length);
		e.dispose();
	}

	/**
	 * The look and feel builds the input field of the Go to line dialog from a subclass of
	 * JTextField; the dialog must still find it, or asking throws.
	 */
	public void testGotoLineDialogField() {
		TextInputDialog d = new TextInputDialog(e, "Go to line", "Go to line");
		Assert.assertNotNull(OptionDialog.findComponent(JTextField.class, d.getContentPane()));
		d.dispose();
	}

	/**
	 * Files dropped on the window are opened. The drop is taken as a copy, so the drag source
	 * keeps the files, and it succeeds once the file list is read.
	 */
	public void testDropOpensFiles() throws Exception {
		final File f = File.createTempFile("drop", ".txt");
		f.deleteOnExit();
		final int[] drop = {-1, 0};
		int tabs = e.getWindowManager().getTabCount();
		DropTarget target = e.getRootPane().getDropTarget();
		target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(),
				DnDConstants.ACTION_MOVE, DnDConstants.ACTION_COPY_OR_MOVE) {
			public Transferable getTransferable() {
				return new Transferable() {
					public DataFlavor[] getTransferDataFlavors() {
						return new DataFlavor[] {DataFlavor.javaFileListFlavor};
					}
					public boolean isDataFlavorSupported(DataFlavor flavor) {
						return flavor.equals(DataFlavor.javaFileListFlavor);
					}
					public Object getTransferData(DataFlavor flavor) {
						return Collections.singletonList(f);
					}
				};
			}
			public void acceptDrop(int action) {
				drop[0] = action;
			}
			public void dropComplete(boolean success) {
				drop[1] = success ? 1 : 0;
			}
		});
		Assert.assertEquals(DnDConstants.ACTION_COPY, drop[0]);
		Assert.assertEquals(1, drop[1]);
		for (int i = 0; i < 500 && e.getWindowManager().getTabCount() == tabs; i++) {
			Thread.sleep(10);
		}
		Assert.assertEquals(f.getName(), e.getWindowManager().getActiveFile().getName());
	}
}
