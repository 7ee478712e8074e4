/*
 * Input handler that builds one instance of each editor action around a shared Editor and maps
 * keystroke strings to some of them, on top of the inherited defaults. The constructor must fill
 * the fields before addDefaultKeyBindings runs, because it passes those fields as the bound
 * actions. getBinding looks a keystroke up in the current binding table. getInsertCharAction hands
 * the parent handler the InsertChar instance.
 */
package com.torrolix.editor.actions;

import com.torrolix.editor.Editor;
import com.torrolix.file.FileType;
import com.torrolix.textarea.DefaultInputHandler;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Input handler that specifies the mappings between keystrokes and
 * actions in the TorroLix application.
 *
 */
public class KeyBindings extends DefaultInputHandler {
    public KeyBindings(Editor editor) {

        CUT = new Cut(editor);
        COPY = new Copy(editor);
        PASTE = new Paste(editor);
        SELECT_ALL =  new SelectAll(editor);
        UNDO = new Undo(editor);
        REDO = new Redo(editor);
        EXIT = new Exit(editor);

        // Home and Select Home differ only in the select flag. With true, the selection runs from
        // the mark to the new caret instead of just moving the caret.
        HOME = new Home("Home", false, editor);
        SELECT_HOME = new Home("Select Home", true, editor);

        INSERT_CHAR = new InsertChar(editor);
        INSERT_BREAK = new InsertBreak(editor);

        GOTO_LINE = new GotoLine(editor);

        // The same select flag splits plain and Shift movement for PrevChar and NextChar. Both
        // step over a CR LF pair as one position.
        PREV_CHAR = new PrevChar("Prev Char", false, editor);
        SELECT_PREV_CHAR = new PrevChar("Select Prev Char", true, editor);
        NEXT_CHAR = new NextChar("Next Char", false, editor);
        SELECT_NEXT_CHAR = new NextChar("Select Next Char", true, editor);

        BACKSPACE = new Backspace(editor);
        DELETE = new Delete(editor);

        // Open and New take a file type and a mnemonic, so one class serves both files and
        // projects. The menu label is the type name with its first letter upper-cased.
        OPEN_FILE = new Open(FileType.UNPARSED_DOC_TYPE, KeyEvent.VK_F, editor);
        OPEN_PROJECT = new Open(FileType.PROJ_TYPE, KeyEvent.VK_P, editor);
        NEW_FILE = new New(FileType.UNPARSED_DOC_TYPE, KeyEvent.VK_F, editor);
        NEW_PROJECT = new New(FileType.PROJ_TYPE, KeyEvent.VK_P, editor);
        CLOSE = new Close(editor);
        SAVE = new Save(editor);
        SAVE_ALL = new SaveAll(editor);
        SAVE_AS = new SaveAs(editor);
        CLOSE_ALL = new CloseAll(editor);
        // The boolean is the unindent flag. False inserts INDENT_TEXT at each selected line's
        // start. True removes a leading tab, or up to TAB_SIZE leading spaces.
        INDENT = new Indent(false, editor);
        UNINDENT = new Indent(true, editor);

        FIND = new Find(editor);
        FIND_NEXT = new FindNext(editor);
        FIND_PREV = new FindPrev(editor);
        REPLACE = new Replace(editor);

        // Actions with no key string below, such as EXIT, CLOSE, SAVE_AS and UPDATE_PROJECT, are
        // still built so the public fields hold them.
        UPDATE_PROJECT = new UpdateProject(editor);
    }

    /**
     * Adds the default key bindings to this input handler.
     */
    public void addDefaultKeyBindings() {
        // The parent's defaults are added first, and these bindings are added after them.
        super.addDefaultKeyBindings();
        // In these strings C+ means Ctrl and S+ means Shift, followed by the key name.
        addKeyBinding("C+X",CUT);
        addKeyBinding("C+C",COPY);
        addKeyBinding("C+V",PASTE);
        addKeyBinding("C+A",SELECT_ALL);

        addKeyBinding("C+Z",UNDO);
        addKeyBinding("C+Y",REDO);
                
        addKeyBinding("HOME",HOME);
        addKeyBinding("S+HOME",SELECT_HOME);
                        
        addKeyBinding("ENTER",INSERT_BREAK);
        addKeyBinding("C+G",GOTO_LINE);

        addKeyBinding("LEFT",PREV_CHAR);
        addKeyBinding("S+LEFT",SELECT_PREV_CHAR);
        addKeyBinding("RIGHT",NEXT_CHAR);
        addKeyBinding("S+RIGHT",SELECT_NEXT_CHAR);

        addKeyBinding("BACK_SPACE",BACKSPACE);
        addKeyBinding("DELETE",DELETE);

        addKeyBinding("C+S",SAVE);

        // Tab runs Indent, which inserts INDENT_TEXT when nothing is selected, so a plain Tab
        // still types indentation.
        addKeyBinding("TAB",INDENT);
        addKeyBinding("S+TAB",UNINDENT);

        addKeyBinding("C+F",FIND);
        addKeyBinding("F3",FIND_NEXT);
        addKeyBinding("S+F3",FIND_PREV);

        addKeyBinding("C+R",REPLACE);
    }

    /**
     * Returns the default action for the "INSERT_CHAR" action.
     */
    protected ActionListener getInsertCharAction() {
        return INSERT_CHAR;
    }

    /**
     * Returns the Action associated with this keyStroke.
     */
    public Action getBinding(KeyStroke keyStroke) {
        // Whatever the current table holds for the keystroke is cast to Action.
        return (Action) (currentBindings.get(keyStroke));
    }

    // key action definitions

    public Cut CUT;
    /**
     * Each field holds the single instance the constructor creates. Reassigning one after
     * addDefaultKeyBindings leaves the earlier instance bound to its key.
     */
    public Copy COPY;
    public Paste PASTE;
    public SelectAll SELECT_ALL;

    public Undo UNDO;
    public Redo REDO;

    public Exit EXIT;

    public Home HOME;
    public Home SELECT_HOME;

    public InsertChar INSERT_CHAR;
    public InsertBreak INSERT_BREAK;

    public GotoLine GOTO_LINE;

    public PrevChar PREV_CHAR;
    public PrevChar SELECT_PREV_CHAR;

    public NextChar NEXT_CHAR;
    public NextChar SELECT_NEXT_CHAR;

    public Backspace BACKSPACE;
    public Delete DELETE;

    public Open OPEN_FILE;
    public Open OPEN_PROJECT;
    public New NEW_FILE;
    public New NEW_PROJECT;

    public Close CLOSE;
    public Save SAVE;
    public SaveAll SAVE_ALL;
    public SaveAs SAVE_AS;
    public CloseAll CLOSE_ALL;

    public Indent INDENT;
    public Indent UNINDENT;

    public Find FIND;
    public FindNext FIND_NEXT;
    public FindPrev FIND_PREV;
    public Replace REPLACE;

    public UpdateProject UPDATE_PROJECT;
}
