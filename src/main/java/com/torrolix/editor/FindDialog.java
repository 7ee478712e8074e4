/*
 * Find prompt built on YesNoDialog, with a find text field, a case-sensitivity box and an up/down
 * direction choice; the standard OK button is relabelled Find Next. It implements FindSettings, so
 * Finder calls updateFindSettings to show it and then reads the text, direction and case flag from
 * it. The find field is backed by a Document supplied by the caller, which Finder shares with its
 * ReplaceDialog, so text typed in one appears in the other. ask pre-fills the field and puts back
 * the earlier text when the user does not confirm.
 */
package com.torrolix.editor;

import com.torrolix.gui.OptionDialog;
import com.torrolix.gui.YesNoDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.text.Document;

public class FindDialog extends YesNoDialog implements FindSettings {

  public static final String FIND_NEXT = "Find Next";
  public static final int FIND_NEXT_MNEM = KeyEvent.VK_F;

  JTextField findTextField;
  private JCheckBox caseSensitiveBox;
  private JRadioButton upButton;
  private JRadioButton downButton;

//------------------------------------------------------

  public FindDialog(Component parentComponent, Document findTextDocument) {
    // OK_CANCEL supplies the two buttons; OK is later turned into Find Next.
    super(parentComponent, JOptionPane.OK_CANCEL_OPTION, "Find", null);

    JLabel findLabel = new JLabel("Find:");
    findLabel.setDisplayedMnemonic('n');
    // Passing null text keeps whatever the shared Document already holds instead of overwriting
    // it.
    findTextField = new JTextField(findTextDocument, null, 0);
    findLabel.setLabelFor(findTextField);
    // Selecting all on focus lets the user type a new search over the previous one.
    findTextField.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        findTextField.selectAll();
      }
    });

    JPanel findPanel = new JPanel();
    findPanel.setLayout(new BorderLayout(10, 0));
    findPanel.add(findLabel, BorderLayout.WEST);
    findPanel.add(findTextField, BorderLayout.CENTER);

    caseSensitiveBox = new JCheckBox("Case sensitive");
    caseSensitiveBox.setMnemonic(KeyEvent.VK_C);

    upButton = new JRadioButton("Up");
    upButton.setMnemonic(KeyEvent.VK_U);
    // Down starts selected, so the initial direction is FORWARD.
    downButton = new JRadioButton("Down", true);
    downButton.setMnemonic(KeyEvent.VK_D);
    ButtonGroup upDownGroup = new ButtonGroup();
    upDownGroup.add(upButton);
    upDownGroup.add(downButton);
    JPanel upDownPanel = new JPanel();
    upDownPanel.setLayout(new FlowLayout());
    upDownPanel.add(upButton);
    upDownPanel.add(downButton);
    upDownPanel.setBorder(
      BorderFactory.createTitledBorder(
        BorderFactory.createEtchedBorder(),
        "Search Direction"
      )
    );

    JPanel optionsPanel = new JPanel();
    optionsPanel.setLayout(new FlowLayout());
    optionsPanel.add(caseSensitiveBox);
    optionsPanel.add(upDownPanel);

    setMessage(new Object[] {
      findPanel, optionsPanel
    });

    // The standard OK button is reused as Find Next. setMessage builds the buttons again, so this
    // comes after it.
    JButton okButton = findButton("OK");
    okButton.setText(FIND_NEXT);
    okButton.setMnemonic(FIND_NEXT_MNEM);

    pack();
    // Each time the dialog window becomes active, focus goes to the find field, so the user can
    // type at once.
    addWindowListener(new WindowAdapter() {
      public void windowActivated(WindowEvent we) {
        findTextField.requestFocus();
      }
    });
  }

//------------------------------------------------------

  /// interface FindSettings

  public int updateFindSettings(String newFindText) {
    // Returns ask's choice; Finder treats 0, FindSettings.UPDATED, as confirmed.
    return ask(newFindText);
  }

  public String getFindText() {
    return findTextField.getText();
  }

  public boolean getFindDirection() {
    // Up selected returns true, which is BACKWARD; Down returns false, which is FORWARD.
    return (!downButton.isSelected());
  }

  public void setFindDirection(boolean findDir) {
    // FORWARD selects Down and BACKWARD selects Up; the ButtonGroup deselects the other button.
    JRadioButton selectButton = (findDir == FORWARD ? downButton
                                                    : upButton);
    selectButton.setSelected(true);
  }

  public boolean getIgnoreCase() {
    // Ignore-case is the inverse of the checkbox, so an unchecked box means a case-insensitive
    // search.
    return (!caseSensitiveBox.isSelected());
  }

//------------------------------------------------------

  public int ask(String newFindText) {
    String oldText = findTextField.getText();

    // When OptionDialog.isEmpty rejects newFindText, the field keeps its current text, so the
    // previous search is offered again.
    if (!OptionDialog.isEmpty(newFindText))
      findTextField.setText(newFindText);

    int choice = super.ask();

    // restore the previous text unless the search was confirmed
    if (choice != 0) {
      findTextField.setText(oldText);
    }

    return choice;
  }
}
