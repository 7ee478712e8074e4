/*
 * Runs find, find next and previous, replace, replace all and go-to-line against the window
 * manager's active JEditTextArea. Settings come from a FindDialog and a ReplaceDialog that share
 * one find-text Document. Confirming new search text builds a BoyerMooreSearch that later next and
 * previous calls reuse. doFind searches the text after the selection (forward) or before it
 * (backward) and selects any match; replacing swaps the current selection when it equals the find
 * text and then moves to the next match. Finder listens to the replace dialog's buttons and,
 * unless another is set, shows its own not-found messages.
 */
package com.torrolix.editor;

import com.torrolix.document.DocumentCompoundEdit;
import com.torrolix.document.ParsedDocument;
import com.torrolix.gui.TextInputDialog;
import com.torrolix.textarea.JEditTextArea;
import com.torrolix.util.MessageDisplayer;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.CharacterIterator;

import javax.swing.JOptionPane;
import javax.swing.text.PlainDocument;

public class Finder implements MessageDisplayer, ActionListener {

  private static final String EMPTY = "";
  private static final String GOTO_LINE = "Go to line";

  private static final int UNKNOWN = -1;

//------------------------------------------------------

  public Finder(Editor ed) {
    this.ed = ed;
    this.dm = ed.getWindowManager();

    gotoDialog = new TextInputDialog(ed, GOTO_LINE, GOTO_LINE);

    // One Document backs both dialogs' find fields, so their find text always agrees.
    PlainDocument findTextDocument = new PlainDocument();
    findSettings = new FindDialog(ed, findTextDocument);
    replaceSettings = new ReplaceDialog(ed, findTextDocument);
  }

//------------------------------------------------------

  public boolean find() {
    if (debug) System.out.println("\nfind");
    JEditTextArea ta = getActiveTextArea();
    // The selection is offered as the new find text. Any result other than UPDATED, such as
    // Cancel, ends the call with no search.
    int choice = findSettings.updateFindSettings(ta.getSelectedText());
    if (choice != FindSettings.UPDATED) return false;

    initSearcher(findSettings.getFindText(),
                 findSettings.getIgnoreCase(),
                 findSettings.getFindDirection());
    return doFind();
  }

  /**
   * The direction given here is overwritten by doFind, which re-reads it from findSettings before
   * every search.
   */
  private void initSearcher(String findText, boolean ignoreCase, boolean findDirection) {
    searcher = new BoyerMooreSearch(findText,
                                    ignoreCase,
                                    findDirection);
  }

  public boolean findNext() {
    if (debug) System.out.println("\nfind next");
    // Writing the direction into the find dialog also changes its radio choice, which later find
    // calls then read.
    findSettings.setFindDirection(FindSettings.FORWARD);
    return doFind();
  }

  public boolean findPrev() {
    if (debug) System.out.println("\nfind prev");
    findSettings.setFindDirection(FindSettings.BACKWARD);
    return doFind();
  }

  public void replace() {
    JEditTextArea ta = getActiveTextArea();
    // Only shows the dialog with this Finder as its listener; the real work happens in
    // actionPerformed when a button is pressed.
    replaceSettings.updateReplaceSettings(this, ta.getSelectedText());
  }

  /** replace all
    */
  public boolean replaceAll() {
    boolean replaced = false;
    JEditTextArea ta = getActiveTextArea();

    // Moving the caret to the start makes the replace loop begin from the top of the document.
    ta.setCaretPosition(0);
    ParsedDocument doc = (ParsedDocument) ta.getDocument();
    DocumentCompoundEdit edit = new DocumentCompoundEdit("replace all");
    // Suppressed so the final, failing findNext that ends the loop shows no "not found" dialog.
    suppressMessages = true;
    try {
      doc.beginCompoundEdit(edit);
      while(replaceOne()) replaced = true;
    } finally {
      suppressMessages = false;
      // The finally block restores messages and closes the compound edit even if a replace throws.
      edit.setCanAddEdit(false);
      doc.endCompoundEdit();
    }
    return replaced;
  }

  /**
   * Replaces only when the current selection equals the find text, then selects the next match.
   * The result is findNext's, so replaceAll loops until no further match exists. Right after
   * replaceAll clears the selection, the first call only finds the first match, and the next call
   * replaces it.
   */
  public boolean replaceOne() {
    JEditTextArea ta = getActiveTextArea();

    // do the replace
    if (matchText(ta.getSelectedText(), replaceSettings.getFindText())) {
      ta.setSelectedText(replaceSettings.getReplaceText());
    }
    return findNext();
  }

  private boolean matchText(String text1, String text2) {
    // A missing selection or find text never matches.
    if (text1 == null || text2 == null) return false;
    // Ignoring case compares upper-cased copies: "Abc" and "aBC" match.
    return (replaceSettings.getIgnoreCase()
             ? text1.toUpperCase().equals(text2.toUpperCase())
             : text1.equals(text2));
  }

  private boolean doFind() {
    // Find next or previous before any find has nothing to repeat, so it asks for the text.
    if (searcher == null) return find();
    searcher.setFindDirection(findSettings.getFindDirection());

    if (isEmpty(searcher.getFindText())) return false;
    JEditTextArea ta = getActiveTextArea();

    // Forward searches from the selection end to the document end; backward searches from 0 up to
    // the selection start. For a document of length 100 with 40..45 selected, forward covers
    // 45..100 (len 55) and backward covers 0..40.
    int offset = (findSettings.getFindDirection() == FindSettings.FORWARD ?
                    ta.getSelectionEnd() :
                    0);
    int len = (findSettings.getFindDirection() == FindSettings.FORWARD ?
                ta.getDocumentLength() - offset :
                ta.getSelectionStart());


    if (debug) System.out.println("getting seg: " + offset + ", " + len);
    CharacterIterator seg = ta.getChars(offset, len);
    if (debug) System.out.println("got seg: " + seg.getBeginIndex() + ", " + seg.getEndIndex());

    if (debug) System.out.println("seg: " + seg);

    searcher.debugDetail = debug;
    int searchLoc = searcher.match(seg);
    if (searchLoc != UNKNOWN) {
      // The match index is taken relative to the iterator's begin index and shifted by offset to a
      // document position: begin 10, match 17 and offset 45 give 52.
      searchLoc = searchLoc - seg.getBeginIndex() + offset;
      // The match length is taken from findSettings' text, which is the same shared Document text
      // the searcher was built from.
      int searchEnd = searchLoc + findSettings.getFindText().length();
      ta.select(searchLoc, searchEnd);
      return true;
    } else {
      if (!suppressMessages) {
        msgDisplayer.showMessage("Not Found", "Search text not found");
      }
      return false;
    }
  }

//------------------------------------------------------

  public void gotoLine() {
    // Empty or non-numeric input is ignored without a message; the one-based line typed by the
    // user becomes zero-based.
    String lineStr = gotoDialog.ask();
    if (isEmpty(lineStr)) return;
    int line;
    try {
      line = Integer.parseInt(lineStr);
    } catch (NumberFormatException e) {
      return;
    }
    line --;
    getActiveTextArea().scrollToLine(line);
  }

  public static boolean isEmpty(String str) {
    return (str == null || str.length() == 0);
  }

//------------------------------------------------------

  public void setFindSettings(FindSettings findSettings) {
    this.findSettings = findSettings;
  }

  public void setReplaceSettings(ReplaceSettings replaceSettings) {
    this.replaceSettings = replaceSettings;
  }

  /// interface MessageDisplayer

 public void showMessage(String title, String msg) {
    JOptionPane.showMessageDialog(ed, msg, title, JOptionPane.INFORMATION_MESSAGE);
    refocusPrevDialog();
  }

  /** gives focus back to the first visible window
    * owned by the editor.
    */
  private void refocusPrevDialog() {
    // Gives focus to the first visible owned window, for example the replace dialog, so it stays
    // usable after the message box closes.
    Window[] wins = ed.getOwnedWindows();
    for (int i = 0; i < wins.length; i ++) {
      Window win = wins[i];
      if (win.isVisible()) {
        win.requestFocus();
        break;
      }
    }
  }

  protected void setMessageDisplayer(MessageDisplayer msgDisplayer) {
    this.msgDisplayer = msgDisplayer;
  }

  /**
   * The commands come from the replace dialog's buttons. Each rechecks the searcher first, because
   * the dialog's text or case option may have changed since the last press.
   */
  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();

    if (cmd.equals(ReplaceSettings.FIND)) {
      checkUpdateSearcher();
      findNext();
    } else if (cmd.equals(ReplaceSettings.REPLACE)) {
      checkUpdateSearcher();
      replaceOne();
    } else if (cmd.equals(ReplaceSettings.REPLACE_ALL)) {
      checkUpdateSearcher();
      replaceAll();
    }
  }

  /** check if we need to update the searcher.
    */
  private void checkUpdateSearcher() {
    String newFindText = replaceSettings.getFindText();
    // A new searcher is built when there is none, or the find text or the case setting changed;
    // otherwise the existing one is reused.
    if (searcher == null || !searcher.getFindText().equals(newFindText)
        || searcher.getIgnoreCase() != replaceSettings.getIgnoreCase()) {
      // A searcher built from the replace dialog always starts FORWARD.
      initSearcher(newFindText,
                   replaceSettings.getIgnoreCase(),
                   FindSettings.FORWARD);
    }
  }

  protected JEditTextArea getActiveTextArea() {
    // The cast assumes the active UI is a JEditTextArea.
    return (JEditTextArea) dm.getActiveUI();
  }

//------------------------------------------------------

  private MessageDisplayer msgDisplayer = this;

  private WindowManager dm;
  private TextInputDialog gotoDialog;
  private FindSettings findSettings;
  private ReplaceSettings replaceSettings;

  /**
   * Null until the first find or replace command builds it.
   */
  private BoyerMooreSearch searcher;
  private Editor ed;

  private boolean suppressMessages;

  private boolean debug = false;
}
