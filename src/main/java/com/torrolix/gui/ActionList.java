package com.torrolix.gui;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListModel;

/**
 * A list that fires DOWN on a double click or Enter, and lets a typed letter jump to the next item
 * starting with that letter.
 */
public class ActionList extends JList implements MouseListener, KeyListener {

	public ActionList(ActionListener listener) {
		// Key listeners are told in the order added; this list's own handler runs before the
		// utility's Backspace handling.
		utility= new ActionUtility(listener);
		addMouseListener(this);
		addKeyListener(this);
		// Make sure to add this in last in order to make sure that
		// this is notified last.
		addKeyListener(utility);
	}


	/* 
	 * MOUSE ACTIONS.
	 */

	public void mouseClicked(MouseEvent e) {
		// Only a click count of exactly 2 fires; a triple click fires nothing.
		if (isDoubleClick(e))
			utility.fireActionEvent(ActionUtility.DOWN);
	}

	private boolean isDoubleClick(MouseEvent e) {
		if (e.getClickCount()== 2)
			return true;
		else
			return false;
	}
	public void mouseEntered(MouseEvent e) {
	}
	public void mouseExited(MouseEvent e) {
	}
	public void mousePressed(MouseEvent e) {
	}
	public void mouseReleased(MouseEvent e) {
	}


	/*
	 * KEYBOARD ACTIONS.
	 */

	public void keyPressed(KeyEvent e) {
		char c= e.getKeyChar();
		if (c == e.CHAR_UNDEFINED)
			return; // ignore unknown character
		int index= getIndexForChar(c);
		if (index == UNKNOWN)
			return; // ignore unknown character
		setSelectedIndex(index);
		ensureIndexIsVisible(index);
	}

	public void keyReleased(KeyEvent e) {
		int key= e.getKeyCode();

		// Enter acts on release, so a held key fires once.
		if (key == e.VK_ENTER) {
			utility.fireActionEvent(ActionUtility.DOWN);
			return;
		}

		if (key == e.VK_SPACE) {
			// Space collapses any multiple selection to the lead item.
			setSelectedIndex(getLeadSelectionIndex());
			return;
		}
	}

	public void keyTyped(KeyEvent e) {
	}


	/*
	 * SUPPORTING METHODS.
	 */

	private static final int UNKNOWN= -1;
	private ActionUtility utility;
	private Vector data;

	/**
	 * Searches after the selection and wraps around, ignoring case; with five items and index 2
	 * selected, the order is 3, 4, 0, 1. With nothing selected it runs 0 to 4.
	 */
	private int getIndexForChar(char c) {
		c= Character.toUpperCase(c);

		int sel= getSelectedIndex();
		if (sel == UNKNOWN)
			sel= getModel().getSize();

		ListModel model= getModel();
		for(int i= sel + 1; i < model.getSize(); i++) {
			if (firstCharMatches(model, i, c))
				return i;
		}
		for(int i= 0; i < sel; i++) {
			if (firstCharMatches(model, i, c))
				return i;
		}
		return UNKNOWN;
	}

	private boolean firstCharMatches(ListModel model, int i, char c) {
		Object listItem= model.getElementAt(i);
		// An item whose text is empty, such as the folder of the top-level entries, never matches.
		String itemText= listItem.toString();
		if (itemText.length() == 0)
			return false;
		char itemChar= Character.toUpperCase(itemText.charAt(0));
		if (itemChar == c)
			return true;
		else
			return false;
	}

	public void setListData(Vector data) {
		super.setListData(data);
		this.data= data;
	}
}
