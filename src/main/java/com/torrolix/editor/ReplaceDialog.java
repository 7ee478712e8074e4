/*
 * Replace prompt with find and replace-with fields, a case-sensitivity box, and Find Next,
 * Replace, Replace All and Cancel buttons. Its find field uses the Document handed in, which
 * Finder shares with FindDialog. updateReplaceSettings attaches the caller's ActionListener to the
 * three action buttons, pre-fills the find text and shows the dialog. On each button press the
 * listener reads the text and case flag through the ReplaceSettings getters. The dialog handles
 * only Cancel itself, by hiding.
 */
package com.torrolix.editor;

import com.torrolix.gui.OptionDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.Document;

public class ReplaceDialog extends OptionDialog
  implements ReplaceSettings, ActionListener, FocusListener {

  private static final String CANCEL = "Cancel";

  JTextField findTextField;
  private JTextField replaceTextField;
  private JCheckBox caseSensitiveBox;
  private ActionListener listener;
  private JButton findNextButton;
  private JButton replaceButton;
  private JButton replaceAllButton;
  private JButton cancelButton;

//------------------------------------------------------

  public ReplaceDialog(Component parentComponent, Document findTextDocument) {
    super(parentComponent, JOptionPane.QUESTION_MESSAGE, null, "Replace", null, false);
    // Keeps the dialog open after a button press, so several finds and replaces can follow in a
    // row.
    setHideOnButtonPress(false);

    JLabel findLabel = new JLabel("Find:");
    findLabel.setDisplayedMnemonic('n');
    JLabel replaceLabel = new JLabel("Replace with:");
    replaceLabel.setDisplayedMnemonic('w');
    JPanel labelPanel = new JPanel();
    labelPanel.setLayout(new GridLayout(0, 1));
    labelPanel.add(findLabel);
    labelPanel.add(replaceLabel);

    findTextField = new JTextField(findTextDocument, null, 0);
    findLabel.setLabelFor(findTextField);
    // Both text fields use this dialog's focusGained, which selects their whole text.
    findTextField.addFocusListener(this);

    replaceTextField = new JTextField();
    replaceLabel.setLabelFor(replaceTextField);
    replaceTextField.addFocusListener(this);

    JPanel textFieldPanel = new JPanel();
    textFieldPanel.setLayout(new GridLayout(0, 1));
    textFieldPanel.add(findTextField);
    textFieldPanel.add(replaceTextField);

    JPanel textPanel = new JPanel();
    textPanel.setLayout(new BorderLayout(10, 0));
    textPanel.add(labelPanel, BorderLayout.WEST);
    textPanel.add(textFieldPanel, BorderLayout.CENTER);

    caseSensitiveBox = new JCheckBox("Case sensitive");
    caseSensitiveBox.setMnemonic(KeyEvent.VK_C);

    setMessage(new Object[] {
      textPanel, caseSensitiveBox
    });

    findNextButton = new JButton("Find Next");
    findNextButton.setMnemonic(KeyEvent.VK_F);
    // These action commands are the ReplaceSettings constants that Finder's actionPerformed
    // dispatches on.
    findNextButton.setActionCommand(FIND);

    replaceButton = new JButton("Replace");
    replaceButton.setMnemonic(KeyEvent.VK_R);
    replaceButton.setActionCommand(REPLACE);

    replaceAllButton = new JButton("Replace All");
    replaceAllButton.setMnemonic(KeyEvent.VK_A);
    replaceAllButton.setActionCommand(REPLACE_ALL);

    cancelButton = new JButton(CANCEL);
    // No action command is set, so the button reports its label "Cancel", which equals CANCEL in
    // actionPerformed.
    cancelButton.addActionListener(this);

    // Makes Find Next the initially selected option.
    setInitialValue(findNextButton);

    setOptions(new Object[] {
      findNextButton, replaceButton, replaceAllButton, cancelButton
    });

    pack();
    addWindowListener(new WindowAdapter() {
      public void windowActivated(WindowEvent we) {
        findTextField.requestFocus();
      }
    });
  }

//------------------------------------------------------

  /// interface ReplaceSettings

  public void updateReplaceSettings(ActionListener listener, String newFindText) {
    ActionListener oldListener = this.listener;
    // The listener is swapped only when it changes, so repeated calls with the same Finder do not
    // add it twice, which would run each command twice per press.
    if (listener != oldListener) {
      this.listener = listener;
      if (oldListener != null) {
        findNextButton.removeActionListener(oldListener);
        replaceButton.removeActionListener(oldListener);
        replaceAllButton.removeActionListener(oldListener);
      }
      findNextButton.addActionListener(listener);
      replaceButton.addActionListener(listener);
      replaceAllButton.addActionListener(listener);
    }

    // An empty selection leaves the shared find text as it was.
    if (!OptionDialog.isEmpty(newFindText))
      findTextField.setText(newFindText);

    show();
  }

  public String getFindText() {
    return findTextField.getText();
  }

  public String getReplaceText() {
    return replaceTextField.getText();
  }

  public boolean getIgnoreCase() {
    return (!caseSensitiveBox.isSelected());
  }

//------------------------------------------------------

  public void actionPerformed(ActionEvent e) {
    // Only Cancel is handled here; the other buttons' commands go to the listener attached in
    // updateReplaceSettings.
    if (e.getActionCommand().equals(CANCEL)) {
      setVisible(false);
    }
  }

//------------------------------------------------------

  /// interface FocusListener

  public void focusGained(FocusEvent e) {
    Object source = e.getSource();
    if (source instanceof JTextField) {
      JTextField tf = (JTextField) source;
      tf.selectAll();
    }
  }

  /**
   * Required by FocusListener; losing focus needs no action.
   */
  public void focusLost(FocusEvent e) {
  }
}
