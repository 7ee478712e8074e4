/*
 * Shows the active editor UI's caret line and column, end-of-line format, read-only and
 * insert/overwrite state, plus a message field and a progress bar for open and save operations.
 * update blanks every field and refills them from a UI, while caretUpdate refreshes only the
 * caret-derived fields as the caret moves. The three progress callbacks store their figures in
 * fields and post reusable Runnables to the Swing event thread. Those Runnables disable editor
 * input at the start, move the bar by percentage, and re-enable input at the end, reporting
 * whether the generator finished with an exception.
 */
package com.torrolix.editor;

import com.torrolix.document.ParsedDocument;
import com.torrolix.file.TorroLixUI;
import com.torrolix.textarea.JEditTextArea;
import com.torrolix.util.ProgressGenerator;
import com.torrolix.util.ProgressListener;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/** JPanel that displays the status of the active UI, providing
  * information such as line and column numbers, read-only,
  * overwrite-mode and end-of-line format, plus the progress
  * of open and save operations.
  */
public class EditorStatusLine extends JPanel
  implements CaretListener, ProgressListener {

  private static final String EMPTY_STRING = "";

//------------------------------------------------------

  public EditorStatusLine(Editor e, EditorMenuBar m) {
    super();
    editor = e;
    menuBar = m;

    // A no-argument GridLayout puts all children in one row of equal-width cells, so the progress
    // half and the edit-info half each get half the width.
    setLayout(new GridLayout());
    JPanel progressPanel = new JPanel();
    progressPanel.setLayout(new GridLayout());
    progressPanel.add(msg);
    progressPanel.add(progress);
    progress.setMinimum(0);
    // The 0 to 100 range matches the percentage that progressUpdate computes, so setValue receives
    // a percent directly.
    progress.setMaximum(100);

    JPanel editInfoPanel = new JPanel();
    editInfoPanel.setLayout(new GridLayout());
    editInfoPanel.add(line);
    editInfoPanel.add(column);
    editInfoPanel.add(os);
    editInfoPanel.add(readOnly);
    editInfoPanel.add(typeMode);

    add(progressPanel);
    add(editInfoPanel);
  }

  /**
   * Builds a read-only field and records it in fields, which update walks to blank every field.
   * This runs from the field initializers, which execute in declaration order before the
   * constructor body, so fields must stay declared above the text fields or this call would hit a
   * null list.
   */
  private JTextField createTextField() {
    JTextField tf = new JTextField();
    tf.setEditable(false);
    fields.add(tf);
    return tf;
  }

//------------------------------------------------------

  public void caretUpdate(CaretEvent e) {
    // The cast assumes every caret event comes from a JEditTextArea; any other source throws
    // ClassCastException.
    JEditTextArea ta = (JEditTextArea) e.getSource();
    updateCursorFields(ta);
  }

  public void update(TorroLixUI ui) {
    Iterator i = fields.iterator();
    while (i.hasNext()) {
      JTextField field = (JTextField) i.next();
      field.setText(EMPTY_STRING);
    }

    // A null UI leaves every field blank, including the message and read-only flag.
    if (ui == null) return;
    readOnly.setText(ui.isEditable() ? EMPTY_STRING : "R/O");
    // A UI that is not a JEditTextArea gets only the read-only flag; line, column, format and mode
    // stay empty.
    if (!(ui instanceof JEditTextArea)) return;

    JEditTextArea ta = (JEditTextArea) ui;

    updateCursorFields(ta);

    ParsedDocument doc = (ParsedDocument) ta.getDocument();
    os.setText(doc.getOS());
  }

  private void updateCursorFields(JEditTextArea ta) {
    // Clipboard menu actions are refreshed on every caret move, since cut and copy availability
    // can depend on the selection.
    menuBar.updateClipboardActions(ta);

    int caret = ta.getCaretPosition();

    int caretLine = ta.getLineOfOffset(caret);
    line.setText(new StringBuffer("Line ")
                  .append(Integer.toString(caretLine +1)).toString());

    column.setText(new StringBuffer("Column ")
                    .append(Integer.toString(ta.calcColumn(caret) +1)).toString());
    typeMode.setText(ta.isOverwriteEnabled() ? "OVR" : "INS");

    // Clearing the message here means a finished "Saved ..." or "Opened ..." notice disappears on
    // the next caret move or UI switch.
    msg.setText(EMPTY_STRING);
  }

//------------------------------------------------------

  abstract class ProgressUpdater implements Runnable {
    public ProgressGenerator generator;
  }

  /**
   * totAmt is kept for progressUpdate's percentage. The starter Runnable is created on first use
   * and then reused, with its generator reassigned before each post.
   */
  public void progressStart(ProgressGenerator generator, long totAmt) {
    this.totAmt = totAmt;

    if (progressStarter == null) {
      progressStarter = new ProgressUpdater() {
        public void run() {
          // Input stays disabled until progressDone's Runnable calls enableInput.
          editor.disableInput();
          progress.setValue(0);
          ProgressGenerator generator = this.generator;
          // OPEN shows "Opening"; any other operation shows "Saving".
          msg.setText(
            new StringBuffer( (generator.getOperation() == ProgressGenerator.OPEN
                                ?                          "Opening "
                                :                          "Saving "))
                 .append(generator.getSource().getName()).toString()
          );
        }
      };
    }

    progressStarter.generator = generator;
    SwingUtilities.invokeLater(progressStarter);
  }

  public void progressUpdate(ProgressGenerator generator, long progressAmt) {
    // The product is computed in long before the cast: 250 of 1000 gives 25000 / 1000 = 25.
    // progressStart must have set a nonzero totAmt first; zero makes the long division throw
    // ArithmeticException.
    progressPct = (int) (progressAmt * 100 / totAmt);

    if (progressUpdater == null) {
      progressUpdater = new ProgressUpdater() {
        public void run() {
          // progressPct is read when run executes, so the bar shows the latest percentage even if
          // several updates were posted.
          progress.setValue(progressPct);
        }
      };
    }

    progressUpdater.generator = generator;
    SwingUtilities.invokeLater(progressUpdater);
  }

  public void progressDone(ProgressGenerator generator) {
    if (progressStopper == null) {
      progressStopper = new ProgressUpdater() {
        public void run() {
          editor.enableInput();
          progress.setValue(0);
          ProgressGenerator generator = this.generator;
          String opMsg;
          // A null exception counts as success, giving "Opened" or "Saved"; anything else gives
          // "Failed to open" or "Failed to save".
          if (generator.getException() == null) {
            opMsg =  generator.getOperation() == ProgressGenerator.OPEN  ? "Opened "
                                                                       : "Saved ";
          } else {
            opMsg =  generator.getOperation() == ProgressGenerator.OPEN  ? "Failed to open "
                                                                       : "Failed to save ";
          }
          msg.setText(
            new StringBuffer(opMsg)
                 .append(generator.getSource().getName()).toString()
          );
        }
      };
    }

    progressStopper.generator = generator;
    SwingUtilities.invokeLater(progressStopper);
  }

//------------------------------------------------------

  private ArrayList fields = new ArrayList();
  private JTextField line      = createTextField();
  private JTextField column    = createTextField();
  private JTextField os        = createTextField();
  private JTextField readOnly  = createTextField();
  private JTextField typeMode  = createTextField();
  private JTextField msg       = createTextField();
  private JProgressBar progress = new JProgressBar();

  private int tabSizeInChars;

  private EditorMenuBar menuBar;

  private long totAmt;
  /**
   * Written on the caller's thread in progressUpdate and read on the event thread by
   * progressUpdater.
   */
  private int progressPct;
  private ProgressUpdater progressStarter;
  private ProgressUpdater progressUpdater;
  private ProgressUpdater progressStopper;

  private Editor editor;
}
