package com.torrolix.gui;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * This is a convenience dialog for simple messages.
 */
public class MessageDialog extends OptionDialog {

	/**
	 * Creates a new message dialog.
	 * @param title the title of the dialog, must not be null.
	 * @param msg the message, must not be null.
	 */
	public MessageDialog(Component parentComponent, String title, String msg) {
		// Always modal, with a warning icon and one default button.
		super(parentComponent, JOptionPane.WARNING_MESSAGE,
			JOptionPane.DEFAULT_OPTION, title, msg, true);
	}

}
