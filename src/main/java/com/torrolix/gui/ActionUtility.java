/*
 * Forwards navigation requests to one listener as ActionEvents whose id is DOWN or UP; a released
 * Backspace key fires UP, and ActionList fires DOWN itself on double-click or Enter.
 */
package com.torrolix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class ActionUtility implements KeyListener {

	public static final int DOWN= 0;
	public static final int UP= 1;

	public ActionUtility(ActionListener listener) {
		this.listener= listener;
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
		int key= e.getKeyCode();

		if (key == e.VK_BACK_SPACE) {
			fireActionEvent(UP);
			return;
		}
	}

	public void keyTyped(KeyEvent e) {
	}

	public void fireActionEvent(int eventType) {
		// The command string is null, so listeners must read the direction from the event id.
		ActionEvent e= new ActionEvent(this, eventType, null);
		listener.actionPerformed(e);
	}

	private ActionListener listener;
}
