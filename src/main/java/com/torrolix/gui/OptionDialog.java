package com.torrolix.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * This class is a wrapper for a Swing dialog which wraps a JOptionPane.
 * This class provides more sophsiticated access to JOptionPane and enables
 * users to specify modality.
 */
public class OptionDialog extends JDialog implements PropertyChangeListener {
	// TODO: This class makes an assumption that there is only one button with
	// a certain name in the dialog.

	/**
	 * Creates a new option dialog with the specified parent component,
	 * title, message and modality.
	 * @param parentComponent determines the Frame in which the dialog is displayed
	 * and is pointed to by the specified <code>Component</code>.
	 * @param msgType the type of message to be displayed.
	 * Cf. docs for {@link JOptionPane#JOptionPane(Object,int,int,Icon,Object[],Object)}
	 * @param optionType the type of buttons to be displayed.
	 * Cf. docs for {@link JOptionPane#JOptionPane(Object,int,int,Icon,Object[],Object)}
	 * @param title the title of this dialog.
	 * @param msg the message, must not be null.
	 * @param modal Indicates whether this dialog is modal or not.
	 */
	public OptionDialog(Component parentComponent, int msgType, int optionType,
			String title, Object msg, boolean modal)
{
		// The pane is built first, because the shared constructor embeds a finished pane.
		this(parentComponent, createOptionPane(msg, msgType, optionType), title,
			modal);
	}

	/**
	 * Creates a new option dialog with the specified parent component,
	 * title, message, modality and buttons.
	 * @param parentComponent determines the Frame in which the dialog is displayed
	 * and is pointed to by the specified <code>Component</code>.
	 * @param msgType the type of message to be displayed.
	 * Cf. docs for {@link JOptionPane#JOptionPane(Object,int,int,Icon,Object[],Object)}
	 * @param options the options to be displayed. Cf. {@link JOptionPane(Object,int,int,Icon,Object[],Object)}
	 * @param title the title of this dialog.
	 * @param msg the message, must not be null.
	 * @param modal Indicates whether this dialog is modal or not.
	 */
	public OptionDialog(Component parentComponent, int msgType, Object[] options,
			String title, Object msg, boolean modal)
{
		this(parentComponent, createOptionPane(msg, msgType, options), title,
			modal);
	}

	/**
	 * Creates a new option dialog with the specified parent component,
	 * title and modality. The dialog is placed relative to its owner.
	 * Cf.
	 * {@link JOptionPane#JOptionPane(Object,int,int,Icon,Object[],Object)}
	 * for descriptions of the msgType, optionType, message and selectionValues
	 * parameters.
	 * @param parentComponent determines the Frame in which the dialog is displayed
	 * and is pointed to by the specified <code>Component</code>.
	 * @param title the title of this dialog.
	 * @param modal Indicates whether this dialog is modal or not.
	 */
	public OptionDialog(Component parentComponent, JOptionPane optionPane,
			String title, boolean modal)
{
		// The owner is the Frame holding parentComponent; the title is set after sizing.
		super(JOptionPane.getFrameForComponent(parentComponent), null, modal);
		this.optionPane= optionPane;

		// Listening to the pane lets propertyChange hide this dialog when a button sets a value.
		optionPane.addPropertyChangeListener(this);
		Container contentPane= getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(optionPane, BorderLayout.CENTER);
		// Packing first gives setLocationRelativeTo the real size to center.
		pack();

		setLocationRelativeTo(getOwner());

		setTitle(title);
	}

	/**
	 * Utility method for creating a JOptionPane.
	 */
	private static JOptionPane createOptionPane(Object msg, int msgType, int optionType) {
		return new JOptionPane(msg, msgType, optionType, null, null, null);
	}

	/**
	 * Utility method for creating a JOptionPane.
	 */
	private static JOptionPane createOptionPane(Object msg, int msgType, Object[] options) {
		return new JOptionPane(msg, msgType, JOptionPane.DEFAULT_OPTION, null,
			options, null);
	}

	/**
	 * This method reacts to state changes in the optionpane.
	 * E.g. it handles "click" events.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		String propName = event.getPropertyName();
		
		// The resets in show() happen while hidden, so they are ignored here.
		if (event.getSource() == optionPane && isVisible()) {
			String value= "value";
			boolean hide;
			// By default, any button value or committed input hides the dialog. Otherwise, only a
			// value equal to CLOSED_OPTION hides it.
			if (hideOnButtonPress)
				hide= propName.equals(value) || propName.equals("inputValue");
			else
				hide= propName.equals(value) && getValue().equals(new Integer(JOptionPane.CLOSED_OPTION));
			if (hide)
				setVisible(false);
		}
	}

	/** Set the optionpane's value to UNINITIALIZED_VALUE before displaying
	 *  the component.
	 */
	public void show() {
		// Clearing both values means an answer from a previous showing is not read as the new one.
		// It also lets a repeat of the same choice still fire a change event.
		optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
		optionPane.setInputValue(JOptionPane.UNINITIALIZED_VALUE);
		// For a modal dialog this blocks until propertyChange hides it.
		super.show();
	}

	/**
	 * Changes the message that is displayed.
	 */
	public void setMessage(Object msg) {
		optionPane.setMessage(msg);
		// Repacks so the dialog fits the new message.
		pack();
	}

	/**
	 * Returns the object currently selected by the user.
	 * Returns JOptionPane.UNINITIALIZED_VALUE if no value has been
	 * selected.
	 */
	public Object getInputValue() {
		return optionPane.getInputValue();
	}

	/**
	 * Returns the object currently selected by the user.
	 * Returns JOptionPane.UNINITIALIZED_VALUE if no value has been
	 * selected.
	 */
	public Object getValue() {
		return optionPane.getValue();
	}

	/**
	 * Specifies whether input should be accepted from the user.
	 */
	public void setInput() {
		optionPane.setWantsInput(true);
	}

	/**
	 * Sets that options that this dialog should display
	 * to obtain aconfirmation from the user.
	 */
	public void setOptions(Object[] options) {
		optionPane.setOptions(options);
	}

	/**
	 * Sets the objects that the user can select to provide input.
	 * If null, the values are not constrained.
	 */
	public void setSelections(Object[] selections) {
		optionPane.setSelectionValues(selections);
	}

	/** Initializes this dialog with an initial value.
	 *  In an input dialog, this specifies the initial value of the input
	 *  field. In a selection dialog, it specifies the initially
	 *  selected value.
	 */
	public void setInitialValue(Object initial) {
		optionPane.setInitialValue(initial);
	}

	/** Sets the mnemonic for a button.
	 * A button is identified by supplying the text of the button.
	 */
	public void setMnemonicForButtonText(String buttonText, int key) {
		// Does nothing if no button has that text.
		JButton b= findButton(buttonText);
		if (b == null) {
			return;
		}
		b.setMnemonic(key);
	}

	/**
	 * Finds a button in this component hierarchy,
	 * by specifying the text of that button.
	 */
	public JButton findButton(String buttonText) {
		return findButton(this, buttonText);
	}

	/**
	 * Finds a button with a specific text in a component hierarchy.
	 * Traverses the component hierarchy.
	 */
	private static JButton findButton(Container c, String buttonText) {
		Component[] comps = c.getComponents();
		for (int i= 0; i < comps.length; i++) {
			Component comp= comps[i];
			if (comp instanceof JButton) {
				JButton b= (JButton ) comp;
				if (b.getText().equals(buttonText))
					return b;
			}
			// Buttons are containers too, so their children are searched as well.
			if (comp instanceof Container) {
				JButton b= findButton((Container ) comp, buttonText);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	/** Tests whether the string <code>s</code> is either null or of length 0. */
	public static boolean isEmpty(String s) {
		if (s == null || s.length() == 0)
			return true;
		return false;
	}

	/** Tests whether this dialog hides when a button is pressed
	 * (which is the default).
	 */
	public boolean doesHideOnButtonPress() {
		return hideOnButtonPress;
	}

	/** Specifies whether or not this dialog should hide when a button is pressed.
	 * If set to <code>false</code> the dialog is only hidden if the close button
	 * is pressed.
	 */
	public void setHideOnButtonPress(boolean hideOnButtonPress) {
		this.hideOnButtonPress= hideOnButtonPress;
	}

	private JOptionPane optionPane;

	/**
	 * True unless changed with setHideOnButtonPress.
	 */
	private boolean hideOnButtonPress= true;

	/**
	 * Finds a component of the class, or of a subclass, in a component hierarchy. The look and
	 * feel may build its input field from a subclass of JTextField.
	 */
	public static JComponent findComponent(Class cl, Container c) {
		Component[] comps = c.getComponents();
		for (int i= 0; i < comps.length; i++) {
			Component comp= comps[i];
			if (cl.isInstance(comp))
				return (JComponent ) comp;
	if (comp instanceof Container) {
				JComponent jc= findComponent(cl, (Container ) comp);
				if (jc != null)
					return jc;
			}
		}
		return null;
	}
}
