/*
 * Keeps a table from KeyStroke to action, filled through addKeyBinding() from text specs that
 * parseKeyStroke() turns into strokes. keyPressed() looks each pressed key up in that table and
 * runs the bound action through executeAction(), while keyTyped() sends printable characters to
 * the insert action a subclass supplies.
 */
package com.torrolix.textarea;

import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * An input handler with key bindings given as "[modifiers+]KEY" specs, for example "C+X" or
 * "S+F3": C is Ctrl, S Shift, A Alt, M Meta, and KEY a KeyEvent.VK_ name without its prefix.
 */
public class DefaultInputHandler extends InputHandler {

    /** Binds the caret keys but Home, Left and Right, and Insert; subclasses add the rest. */
    public void addDefaultKeyBindings() {
        // Example: "S+UP" is Shift with VK_UP and moves up a line while selecting.
        addKeyBinding("UP", PREV_LINE);
        addKeyBinding("DOWN", NEXT_LINE);
        addKeyBinding("S+UP", SELECT_PREV_LINE);
        addKeyBinding("S+DOWN", SELECT_NEXT_LINE);
        addKeyBinding("PAGE_UP", PREV_PAGE);
        addKeyBinding("PAGE_DOWN", NEXT_PAGE);
        addKeyBinding("END", END);
        addKeyBinding("S+END", SELECT_END);
        addKeyBinding("C+HOME", DOCUMENT_HOME);
        addKeyBinding("C+END", DOCUMENT_END);
        addKeyBinding("INSERT", TOGGLE_OVERWRITE);
    }

    /** An unparsable spec is ignored. */
    public void addKeyBinding(String keySpec, ActionListener action) {
        KeyStroke keyStroke = parseKeyStroke(keySpec);
        if (keyStroke != null) {
            // A second binding for the same stroke replaces the first, since the table keeps one
            // action per key.
            currentBindings.put(keyStroke, action);
        }
    }

    /**
     * Runs the action bound to the key, unless it is disabled. Either way a bound key is consumed,
     * so that a menu accelerator for the same key does not run it again.
     */
    public void keyPressed(KeyEvent evt) {
        // A key already consumed by another listener is left alone.
        if (evt.isConsumed()) {
            return;
        }
        // The stroke is built from the event's key code and modifiers, so it has to equal the
        // stroke parseKeyStroke() made for the binding.
        Object action = currentBindings.get(
            KeyStroke.getKeyStroke(evt.getKeyCode(), evt.getModifiers()));
        if (action == null) {
            return;
        }
        // A plain ActionListener has no enabled state and always runs; the null command marks a
        // key action rather than typed text.
        if (!(action instanceof Action) || ((Action) action).isEnabled()) {
            executeAction((ActionListener) action, evt.getSource(), null);
        }
        // Consumed even when a disabled action did not run.
        evt.consume();
    }

    /** Typed characters go to the insert action; control characters come as key presses. */
    public void keyTyped(KeyEvent evt) {
        char c = evt.getKeyChar();
        // Ctrl, Alt or Meta held means a shortcut, not text, so such characters are never
        // inserted, bound or not.
        int mods = InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK | InputEvent.META_DOWN_MASK;
        ActionListener insertChar = getInsertCharAction();
        // Characters below 0x20 and 0x7F are control characters, left to key bindings; with no
        // insert action, as in the base class, typing does nothing.
        if (evt.isConsumed() || (evt.getModifiersEx() & mods) != 0 || c < 0x20 || c == 0x7F
            || c == KeyEvent.CHAR_UNDEFINED || insertChar == null) {
            return;
        }
        // The character travels as the action command string.
        executeAction(insertChar, evt.getSource(), String.valueOf(c));
        evt.consume();
    }

    /** Returns null for a spec that names no key. */
    public static KeyStroke parseKeyStroke(String keySpec) {
        // The last '+' splits the modifiers from the key name, and each character before it is
        // read as a modifier letter, others ignored. Example: "C+S+F3" gives Ctrl and Shift with
        // VK_F3, and "UP" has no '+', so plus is -1 and the whole spec is the key.
        int plus = keySpec.lastIndexOf('+');
        int modifiers = 0;
        for (int i = 0; i < plus; i++) {
            switch (keySpec.charAt(i)) {
                case 'C': modifiers |= InputEvent.CTRL_DOWN_MASK; break;
                case 'S': modifiers |= InputEvent.SHIFT_DOWN_MASK; break;
                case 'A': modifiers |= InputEvent.ALT_DOWN_MASK; break;
                case 'M': modifiers |= InputEvent.META_DOWN_MASK; break;
            }
        }
        try {
            // The key code is read by reflection from KeyEvent's public static field named VK_
            // plus the key; a missing field throws, and the spec gives null.
            int keyCode = KeyEvent.class.getField("VK_" + keySpec.substring(plus + 1)).getInt(null);
            return KeyStroke.getKeyStroke(keyCode, modifiers);
        } catch (Exception e) {
            return null;
        }
    }

    /** KeyStroke to Action. */
    protected Hashtable currentBindings = new Hashtable();

}
