package com.torrolix.editor.actions;

import com.torrolix.editor.Editor;
import com.torrolix.editor.Finder;
import com.torrolix.editor.WindowManager;
import com.torrolix.file.TorroLixFile;
import com.torrolix.file.TorroLixUI;
import com.torrolix.textarea.JEditTextArea;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Abstract base class for all TorroLix actions.
 *
 */
public abstract class TorroLixAction extends AbstractAction implements Runnable
{
    /**
     * Constructor for this base class, taking two parameters:
     *
     * @param name the name of the Action, as well as the label displayed on
     * menu items etc.
     * @param editor the Editor that this Action acts upon.
     */
    public TorroLixAction(String name, Editor editor) {
        super(name);
        this.editor = editor;
    }

    /**
     * An alternative constructor, with a flag for whether the Action
     * is handed to the Editor to be run threaded.
     */
    public TorroLixAction(String name, Editor editor, boolean invokeThreaded) {
        this(name,editor);
        this.invokeThreaded = invokeThreaded;
    }

    /**
     * Handles the actual menu actions and keyboard shortcuts.
     */
    public final void actionPerformed(ActionEvent evt) {
        if (invokeThreaded) {
            // Kept in a field because run() takes no arguments and must still hand
            // doActionPerformed an event.
            this.evt = evt;
            // The Editor decides when and on which thread run() is called; this method returns
            // without waiting.
            editor.invokeThreaded(this);
        } else
            doActionPerformed(evt);
    }

    /**
     * Called when this Action is run in a thread.  This just wraps the
     * doActionPerformed method in a run method - the core of the code is
     * still in doActionPerformed.
     */
    public void run() {
        try {
            doActionPerformed(evt);
        } catch (RuntimeException ex) {
            // Printed to standard output, then rethrown so whoever called run() still receives the
            // exception.
            ex.printStackTrace(System.out);
            throw ex;
        }
    }

    /**
     * This is where the action code actually goes.  It is overridden by
     * the subclasses.
     */
    protected abstract void doActionPerformed(ActionEvent evt);


    /**
     * Returns the active UI as a text area.
     */
    protected JEditTextArea getTextArea() {
        // Throws ClassCastException when the active UI is not a JEditTextArea.
        return (JEditTextArea) getUI();
    }

    /**
     * Returns the TorroLixUI of the active window.
     */
    protected TorroLixUI getUI() {
        return getWindowManager().getActiveUI();
    }

    /**
     * Returns the WindowManager associated with this TorroLixAction.  This
     * directly accesses the Editor object.
     */
    protected WindowManager getWindowManager() {
        return editor.getWindowManager();
    }

    /**
     * Returns the Finder associated with this TorroLixAction. This directly
     * accesses the Editor object.
     */
    protected Finder getFinder() {
        return editor.getFinder();
    }

    /**
     * Returns the Editor this Action acts upon.
     */
    protected Editor getEditor() {
        return editor;
    }

    /**
     * Returns the active Component (from the WindowManager).
     */
    protected Component getComponent() {
        return getWindowManager().getActiveComponent();
    }

    protected TorroLixFile getFile() {
        return getWindowManager().getActiveFile();
    }


    /**
     * Needs a string of at least two characters, or charAt throws; NextChar and PrevChar pass
     * exactly two.
     */
    public static boolean isCRLF(String s) {
        if (s.charAt(0) == '\r' && s.charAt(1) == '\n')
            return true;
        return false;
    }


    // private members
    private Editor editor;
    /**
     * False unless set by the three-argument constructor; selects inline or threaded dispatch.
     */
    private boolean invokeThreaded;
    private ActionEvent evt;
}
