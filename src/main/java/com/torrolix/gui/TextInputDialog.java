/*
 * A modal OK/Cancel question dialog with a text field; ask() shows it and returns the typed text,
 * or null, restoring the old text, when the input value stays unset.
 */
package com.torrolix.gui;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class TextInputDialog extends OptionDialog {

	public TextInputDialog(Component parentComponent, String title, String msg) {
		super(parentComponent, JOptionPane.QUESTION_MESSAGE, 
				JOptionPane.OK_CANCEL_OPTION, title, msg, true);
		setInput();
		// Must follow setInput, because the option pane only builds its input field once it wants
		// input.
		textField= (JTextField ) OptionDialog.findComponent(JTextField.class, getContentPane());
		addWindowListener(new WindowAdapter() {
			public void windowActivated(WindowEvent we) {
				// On every activation the whole text is selected, so typing replaces it.
				textField.selectAll();
				textField.requestFocus();
			}
		});
	}

	public String ask() {
		String oldText= textField.getText();

		show();
		Object value= getInputValue();
		if (value == JOptionPane.UNINITIALIZED_VALUE) {
			textField.setText(oldText);
			return null;
		} else {
			return (String ) value;
		}
	}

	JTextField textField;
}
