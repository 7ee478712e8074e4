/*
 * Declares a yes/no or yes/no/cancel prompt: choose takes a mode, a title and a message, and
 * returns an answer code.
 */
package com.torrolix.editor;

interface Chooser {

	public static final int YES_NO = 0;
	public static final int YES_NO_CANCEL = 1;

	public static final int YES = 0;
	public static final int NO = 1;
	public static final int CANCEL = 2;
	public static final int UNKNOWN = -1;


	public int choose(int mode, String title, String msg);
}
