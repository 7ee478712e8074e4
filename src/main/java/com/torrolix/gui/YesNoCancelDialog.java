/*
 * A modal Yes/No/Cancel question dialog whose Yes and No buttons get Y and N mnemonics after
 * construction.
 */
package com.torrolix.gui;

import java.awt.Component;

import javax.swing.JOptionPane;

public class YesNoCancelDialog extends YesNoDialog {

	public YesNoCancelDialog(Component parentComponent) {
		this(parentComponent, null, null);
	}

	public YesNoCancelDialog(Component parentComponent, String title, String msg) {
		super(parentComponent, JOptionPane.YES_NO_CANCEL_OPTION, title, msg);
		setYesNoButtonMnemonics();
	}

}
