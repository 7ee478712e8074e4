/*
 * Defines the shared caret actions as static instances and the dispatch subclasses rely on:
 * executeAction() wraps a listener call in an ActionEvent whose source is the text area, and each
 * action calls getTextArea() to find what to act on. LineAction, EndAction and DocumentAction move
 * the caret through the text area's select() and setCaretPosition(), so scrolling and caret events
 * follow from there. Subclasses supply the key bindings and getInsertCharAction().
 */
package com.torrolix.textarea;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * Turns a text area's key events into actions. One handler may serve several text areas, so it
 * keeps no state of its own about them: its actions find the text area from the event source.
 */
public abstract class InputHandler extends KeyAdapter {

    /**
     * These instances are static and shared by every text area, which is why they hold only their
     * fixed direction and mode.
     */
    public static final Action PREV_LINE = new LineAction(-1, false, false);
    public static final Action NEXT_LINE = new LineAction(1, false, false);
    public static final Action SELECT_PREV_LINE = new LineAction(-1, false, true);
    public static final Action SELECT_NEXT_LINE = new LineAction(1, false, true);
    public static final Action PREV_PAGE = new LineAction(-1, true, false);
    public static final Action NEXT_PAGE = new LineAction(1, true, false);
    public static final Action END = new EndAction(false);
    public static final Action SELECT_END = new EndAction(true);
    public static final Action DOCUMENT_HOME = new DocumentAction(false);
    public static final Action DOCUMENT_END = new DocumentAction(true);
    public static final Action TOGGLE_OVERWRITE = new AbstractAction() {
        public void actionPerformed(ActionEvent evt) {
            JEditTextArea textArea = getTextArea(evt);
            // The flag lives in the text area, so the mode flips for that text area alone.
            textArea.setOverwriteEnabled(!textArea.isOverwriteEnabled());
        }
    };

    /** Returns the action that typed characters go to, with the text as action command. */
    protected ActionListener getInsertCharAction() {
        // Null here, so typed characters go nowhere unless a subclass returns an action.
        return null;
    }

    /** Runs the action with the text area as source. */
    protected void executeAction(ActionListener listener, Object source, String command) {
        // The command is null for key actions and the typed text for insertion.
        listener.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, command));
    }

    /** The event's source, or the text area that holds it. */
    public static JEditTextArea getTextArea(ActionEvent evt) {
        Object source = evt.getSource();
        if (source instanceof JEditTextArea) {
            return (JEditTextArea) source;
        }
        // A source inside the text area finds its enclosing text area; with neither,
        // getAncestorOfClass() returns null.
        return (JEditTextArea) SwingUtilities.getAncestorOfClass(JEditTextArea.class,
            (Component) source);
    }

    /**
     * Moves the caret to the same column of the previous or next line, or a page of visible lines
     * up or down with the view following; selecting keeps the mark.
     */
    static class LineAction extends AbstractAction {

        LineAction(int direction, boolean page, boolean select) {
            this.direction = direction;
            this.page = page;
            this.select = select;
        }

        public void actionPerformed(ActionEvent evt) {
            JEditTextArea textArea = getTextArea(evt);
            // A page is the number of whole visible lines, at least 1 so a pane with no height
            // still moves.
            int lines = page ? Math.max(1, textArea.getVisibleLines()) : 1;
            int line = textArea.getCaretLine() + direction * lines;
            // Moving one line past the first or last line beeps and leaves the caret; a page move
            // is clamped to the first or last line instead.
            if (!page && (line < 0 || line >= textArea.getLineCount())) {
                textArea.getToolkit().beep();
                return;
            }
            line = Math.max(0, Math.min(line, textArea.getLineCount() - 1));
            if (page) {
                // A page move scrolls the view by the same amount so the caret keeps its row on
                // screen; setFirstLine() clamps it.
                textArea.setFirstLine(textArea.getFirstLine() + direction * lines);
            }
            // The target is found by visual column, tabs expanded, so the caret stays lined up on
            // screen. Example, tab size 4: a caret after a tab then x is at column 5, which on a
            // line "abcdefg" is offset 5.
            int column = textArea.calcColumn(textArea.getCaretPosition());
            int offset = textArea.offsetOfColumn(line, column);
            // Selecting keeps the mark and moves only the caret; otherwise both go to the offset
            // and the selection closes.
            textArea.select(select ? textArea.getMarkPosition() : offset, offset);
        }

        private int direction;
        private boolean page;
        private boolean select;
    }

    /** Moves the caret to the end of its line, before the line break; selecting keeps the mark. */
    static class EndAction extends AbstractAction {

        EndAction(boolean select) {
            this.select = select;
        }

        public void actionPerformed(ActionEvent evt) {
            JEditTextArea textArea = getTextArea(evt);
            // No column exceeds Integer.MAX_VALUE, so offsetOfColumn() runs to the end of the line
            // text, which excludes the line break.
            int end = textArea.offsetOfColumn(textArea.getCaretLine(), Integer.MAX_VALUE);
            textArea.select(select ? textArea.getMarkPosition() : end, end);
        }

        private boolean select;
    }

    /** Moves the caret to the start or the end of the document. */
    static class DocumentAction extends AbstractAction {

        DocumentAction(boolean end) {
            this.end = end;
        }

        public void actionPerformed(ActionEvent evt) {
            JEditTextArea textArea = getTextArea(evt);
            // setCaretPosition() also clears the selection and scrolls the caret into view.
            textArea.setCaretPosition(end ? textArea.getDocumentLength() : 0);
        }

        private boolean end;
    }

}
