package com.torrolix.gui;

import java.awt.Component;

import javax.swing.JOptionPane;

public class YesNoDialog extends OptionDialog {

	public YesNoDialog(Component parentComponent) {
		this(parentComponent, null, null);
	}

	public YesNoDialog(Component parentComponent, String title, String msg) {
		// The protected constructor sets no mnemonics, so they are added after it.
		this(parentComponent, JOptionPane.YES_NO_OPTION, title, msg);
		setYesNoButtonMnemonics();
	}

	protected YesNoDialog(Component parentComponent, int type, String title,
			Object msg) 
{
		super(parentComponent, JOptionPane.QUESTION_MESSAGE, type, title, msg,
			true);
	}

	public void setMessage(Object msg) {
		super.setMessage(msg);
		// Mnemonics are applied again after every message change.
		setYesNoButtonMnemonics();
	}

		protected void setYesNoButtonMnemonics() {
			// Buttons are found by text, so buttons labeled otherwise get no mnemonic.
			setMnemonicForButtonText("Yes", 'Y');
			setMnemonicForButtonText("No", 'N');
		}

		/** Asks the question in this dialog.
		 *  @return -1 iff the dialog was closed,
		 *          0	if "yes" was pressed,
		 *          1	if "no" was pressed,
		 *          2	if the third option was pressed,
		 *           ...
		 */
		public int ask() {
			show();
			Object val= getValue();
			// Standard buttons give an Integer index. Buttons from setButtons give the chosen
			// text, which is mapped back to its position. Anything else, including an unmatched
			// text, gives -1.
			if (val instanceof Integer) {
				Integer valInt= (Integer ) val;
				return valInt.intValue();
			} else if (val instanceof String && buttonTexts != null) {
				String valStr= (String ) val;
				for (int i= 0; i < buttonTexts.length; i++) {
					if (valStr.equals(buttonTexts[i]))
						return i;
				}
				return -1;
			} else
				return -1;
		}

		/** Asks a question using this dialog.
		 *  @return -1 iff the dialog was closed,
		 *          0	if "yes" was pressed,
		 *          1	if "no" was pressed,
		 *          2	if the third option was pressed,
		 *           ...
		 */
		public int ask(String msg) {
			setMessage(msg);
			return ask();
		}

		public int ask(String title, String msg) {
			setTitle(title);
			return this.ask(msg);
		}

		private String[] buttonTexts;

		/**
		 * The texts are kept so that ask() can turn a chosen text back into its index.
		 */
		public void setButtons(String[] buttonTexts) {
			// We cache the texts.
			this.buttonTexts= buttonTexts;
			setOptions(buttonTexts);
		}
	}
