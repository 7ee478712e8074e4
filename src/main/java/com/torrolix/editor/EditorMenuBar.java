/*
 * Builds the File, Edit, Search, Project and Window menus and a tab popup from the shared
 * KeyBindings actions, then keeps those actions enabled or disabled to match the editor's state.
 * Because the menu items are built from Action objects, setting an action's enabled state or name
 * changes every item that uses it, in both the menu bar and the popup. updateActions refreshes
 * everything from the window manager. Undo-manager change events refresh only undo and redo, and
 * file events refresh only file-dependent actions.
 */
package com.torrolix.editor;

import com.torrolix.document.DocumentUndoManager;
import com.torrolix.document.ParsedDocument;
import com.torrolix.editor.actions.KeyBindings;
import com.torrolix.editor.actions.Redo;
import com.torrolix.editor.actions.Undo;
import com.torrolix.file.TorroLixFile;
import com.torrolix.file.TorroLixFileEvent;
import com.torrolix.file.TorroLixFileListener;
import com.torrolix.file.TorroLixUI;
import com.torrolix.file.DocumentType;
import com.torrolix.file.FileType;
import com.torrolix.textarea.JEditTextArea;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

////////////////////////////////////////////////////////////////////////

public class EditorMenuBar extends JMenuBar
   implements TorroLixFileListener,
              ChangeListener
{
  ////////////////////////////////////////////////////////////////
  // private static constants

  private static final String CANT =
    "Nothing to "; // FIXME: i18n

  ////////////////////////////////////////////////////////////////
  // EditorMenuBar instance

  public EditorMenuBar(KeyBindings bindings) {
    this.bindings = bindings;

    JMenu fileMenu = new JMenu("File");
    fileMenu.setMnemonic(KeyEvent.VK_F);

      // Each submenu holds a file entry and a project entry in that order.
      JMenu newMenu = createFileTypeMenu("New", KeyEvent.VK_N,
                                         bindings.NEW_FILE,
                                         bindings.NEW_PROJECT);
      fileMenu.add(newMenu);

      JMenu openMenu = createFileTypeMenu("Open ...", KeyEvent.VK_O,
                                          bindings.OPEN_FILE,
                                          bindings.OPEN_PROJECT);
      fileMenu.add(openMenu);

      addAction(fileMenu, bindings.CLOSE);
      addAction(fileMenu, bindings.CLOSE_ALL);

      fileMenu.addSeparator();

      addAction(fileMenu, bindings.SAVE);
      addAction(fileMenu, bindings.SAVE_AS);
      addAction(fileMenu, bindings.SAVE_ALL);

      fileMenu.addSeparator();

      addAction(fileMenu, bindings.EXIT);

    add(fileMenu);


    JMenu editMenu = new JMenu("Edit");
    editMenu.setMnemonic(KeyEvent.VK_E);

      addAction(editMenu, bindings.UNDO);
      addAction(editMenu, bindings.REDO);

      editMenu.addSeparator();

      addAction(editMenu, bindings.CUT);
      addAction(editMenu, bindings.COPY);
      addAction(editMenu, bindings.PASTE);

      editMenu.addSeparator();

      addAction(editMenu, bindings.SELECT_ALL);

    add(editMenu);


    JMenu searchMenu = new JMenu("Search");
    searchMenu.setMnemonic(KeyEvent.VK_S);

      addAction(searchMenu, bindings.FIND);
      addAction(searchMenu, bindings.FIND_NEXT);
      addAction(searchMenu, bindings.FIND_PREV);
      addAction(searchMenu, bindings.REPLACE);

      searchMenu.addSeparator();

      addAction(searchMenu, bindings.GOTO_LINE);

    add(searchMenu);


    JMenu projectMenu = new JMenu("Project");
    projectMenu.setMnemonic(KeyEvent.VK_P);

      addAction(projectMenu, bindings.UPDATE_PROJECT);

    add(projectMenu);


    // empty for now
    JMenu windowMenu = new JMenu("Window");
    windowMenu.setMnemonic(KeyEvent.VK_W);
    add(windowMenu);


    // The popup reuses the same Action objects as the File menu, so its items enable and disable
    // together with them.
    addAction(popup, bindings.CLOSE);

    popup.addSeparator();

    addAction(popup, bindings.SAVE);
    addAction(popup, bindings.SAVE_AS);
  }


  ////////////////////////////////////////////////////////////////

  private JMenu createFileTypeMenu(String menuText, int menuMnemonic,
                                   Action action1, Action action2)
  {
    JMenu m = new JMenu(menuText);
    m.setMnemonic(menuMnemonic);

    addAction(m, action1);
    addAction(m, action2);

    return m;
  }

  ////////////////////////////////////////////////////////////////

  private void addAction(JMenu menu, Action action) {
    // The item is built from the action. The action's accelerator, if it has one, is then set on
    // the item so the menu shows the shortcut.
    JMenuItem item = menu.add(action);

    KeyStroke accel = (KeyStroke)
        action.getValue(Action.ACCELERATOR_KEY);
    if (accel == null) return;

    item.setAccelerator(accel);
  }

  /**
   * Same as the JMenu overload; JMenu and JPopupMenu each declare their own add(Action), so the
   * two need separate methods.
   */
  private void addAction(JPopupMenu menu, Action action) {
    JMenuItem item = menu.add(action);

    KeyStroke accel = (KeyStroke)
        action.getValue(Action.ACCELERATOR_KEY);
    if (accel == null) return;

    item.setAccelerator(accel);
  }

  ////////////////////////////////////////////////////////////////


  public void updateActions(WindowManager dm) {
    // The order follows the data needed: tab existence, then the active UI, then the active file
    // and its undo manager.
    updateWindowManagerActions(dm.tabsExist());

    updateClipboardActions(dm.getActiveUI());

    TorroLixFile file = dm.getActiveFile();

    updateFileActions(file);

    DocumentUndoManager undoMgr = null;
    // Only parsed documents carry an undo manager. For any other file, or when no file is open,
    // undo and redo are disabled.
    if (file instanceof ParsedDocument) {
      undoMgr = ((ParsedDocument)file).getUndoManager();
    }

    updateUndoActions(undoMgr);
  }

  ////////////////////////////////////////////////////////////////

  private void updateWindowManagerActions(boolean tabsExist) {
    bindings.CLOSE.setEnabled(tabsExist);
    bindings.SAVE_ALL.setEnabled(tabsExist);
    bindings.SAVE_AS.setEnabled(tabsExist);
    bindings.CLOSE_ALL.setEnabled(tabsExist);
  }

  public void updateClipboardActions(TorroLixUI ui) {
    // A UI that is not a text area counts as having no selection and as read-only, so Cut, Copy
    // and Paste are all disabled.
    JEditTextArea ta =
        (ui instanceof JEditTextArea)
          ? (JEditTextArea)ui
          : null;

    final boolean selectionExists =
        ta != null && ta.getSelectionStart() != ta.getSelectionEnd();

    // cut and paste actions require editable files
    final boolean readOnly =
        (ta == null || ta.getFile().getStorage().isReadOnly());

    // For example, a read-only file with a selection enables Copy but leaves Cut and Paste
    // disabled.
    bindings.CUT.setEnabled(!readOnly && selectionExists);
    // copy action just requires a selection
    bindings.COPY.setEnabled(selectionExists);

    if (readOnly) {
      // no paste possible if file is noneditable
      bindings.PASTE.setEnabled(false);
    } else {
      updatePasteAction();
    }
  }

  private void updateFileActions(TorroLixFile file) {
    boolean fileModified = false;

    if (file != null && file.wasModified()) {
      fileModified = true;
    }

    // Save needs unsaved changes, while Save As depends only on a tab being open.
    bindings.SAVE.setEnabled(fileModified);

    FileType fileType = file == null ? null : file.getFileType();

    // instanceof is false for null, so with no file open all search and select actions are
    // disabled.
    boolean isDocument = fileType instanceof DocumentType;

    bindings.SELECT_ALL.setEnabled(isDocument);
    bindings.FIND.setEnabled(isDocument);
    bindings.FIND_NEXT.setEnabled(isDocument);
    bindings.FIND_PREV.setEnabled(isDocument);
    bindings.REPLACE.setEnabled(isDocument);
    bindings.GOTO_LINE.setEnabled(isDocument);

    boolean isProject = (fileType == FileType.PROJ_TYPE);
    bindings.UPDATE_PROJECT.setEnabled(isProject);
  }


  public void updatePasteAction() {
    Clipboard clipboard =
        this.getToolkit().getSystemClipboard();
    Transferable contents =
        clipboard.getContents(this);

    boolean clipboardHasText = false;

    // Paste is enabled only for a non-empty string on the system clipboard. Any failure while
    // reading the contents leaves it disabled.
    if (contents != null) {
      final DataFlavor stringFlavor = DataFlavor.stringFlavor;
      if (contents.isDataFlavorSupported(stringFlavor)) {
        try {
          String contentsStr = (String)contents.getTransferData(stringFlavor);
          if (contentsStr.length() > 0) {
            clipboardHasText = true;
          }
        } catch (Exception e) {
        }
      }
    }

    // paste menu option isn't enabled if clipboard
    // has no text data flavor contents
    bindings.PASTE.setEnabled(clipboardHasText);
  }


  public void updateUndoActions(DocumentUndoManager undoMgr) {
    boolean
      canUndo = undoMgr != null ? undoMgr.canUndo() : false,
      canRedo = undoMgr != null ? undoMgr.canRedo() : false;

    bindings.UNDO.setEnabled(canUndo);
    Undo undo = bindings.UNDO;
    // When an action is unavailable its label becomes "Nothing to Undo" or "Nothing to Redo";
    // otherwise it takes the undo manager's description of the edit.
    undo.setName(canUndo
          ? undoMgr.getUndoName()
          : CANT+"Undo");

    bindings.REDO.setEnabled(canRedo);
    Redo redo = bindings.REDO;
    redo.setName(canRedo
          ? undoMgr.getRedoName()
          : CANT+"Redo");
  }

  ////////////////////////////////////////////////////////////////


  public void stateChanged(ChangeEvent e) {
    Object source = e.getSource();

    // Only undo managers are handled here; other change sources are ignored.
    if (source instanceof DocumentUndoManager) {
      DocumentUndoManager undoMgr = (DocumentUndoManager)source;
      updateUndoActions(undoMgr);
    }
  }

  /**
   * Called when a file changes, for example after an edit, so that Save and the type-dependent
   * actions follow the file's state.
   */
  public void changedUpdate(TorroLixFileEvent e) {
    TorroLixFile file = e.getFile();
    updateFileActions(file);
  }

  ////////////////////////////////////////////////////////////////

  protected JPopupMenu getPopupMenu() {
    return popup;
  }

  private KeyBindings bindings;
  private JPopupMenu popup
    = new JPopupMenu();
}
