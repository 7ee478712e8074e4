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

    public static final Action PREV_LINE = new LineAction(-1);
    public static final Action NEXT_LINE = new LineAction(1);

    /** Returns the action that typed characters go to, with the text as action command. */
    protected ActionListener getInsertCharAction() {
        return null;
    }

    /** Runs the action with the text area as source. */
    protected void executeAction(ActionListener listener, Object source, String command) {
        listener.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, command));
    }

    /** The event's source, or the text area that holds it. */
    public static JEditTextArea getTextArea(ActionEvent evt) {
        Object source = evt.getSource();
        if (source instanceof JEditTextArea) {
            return (JEditTextArea) source;
        }
        return (JEditTextArea) SwingUtilities.getAncestorOfClass(JEditTextArea.class,
            (Component) source);
    }

    /** Moves the caret to the same column of the previous or next line. */
    static class LineAction extends AbstractAction {

        LineAction(int direction) {
            this.direction = direction;
        }

        public void actionPerformed(ActionEvent evt) {
            JEditTextArea textArea = getTextArea(evt);
            int line = textArea.getCaretLine() + direction;
            if (line < 0 || line >= textArea.getLineCount()) {
                textArea.getToolkit().beep();
                return;
            }
            int column = textArea.calcColumn(textArea.getCaretPosition());
            textArea.setCaretPosition(textArea.offsetOfColumn(line, column));
        }

        private int direction;
    }

}
