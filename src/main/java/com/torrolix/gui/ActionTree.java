/*
 * A tree whose released Backspace key reaches the given listener as an UP action event.
 */
package com.torrolix.gui;

import java.awt.event.ActionListener;

import javax.swing.JTree;

public class ActionTree extends JTree {

	public ActionTree(ActionListener listener) {
		utility= new ActionUtility(listener);
		addKeyListener(utility);
	}

	private ActionUtility utility;
}
