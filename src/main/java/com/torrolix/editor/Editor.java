/*
 * Runs the editor's main window, from startup through exit. The window manager, menu bar, status
 * line and key bindings are built as fields, wired into the frame in the constructor, and kept in
 * step through updateGUI. Clipboard and undo commands act on the active text area and then refresh
 * the menu's actions. I/O failures are turned into titled messages for any MessageDisplayer. A
 * global AWT listener can block key and mouse input to this frame while threaded work runs.
 */
package com.torrolix.editor;

import com.torrolix.document.ParsedDocument;
import com.torrolix.editor.actions.KeyBindings;
import com.torrolix.file.TorroLixFile;
import com.torrolix.file.TorroLixUI;
import com.torrolix.file.FileType;
import com.torrolix.gui.MessageDialog;
import com.torrolix.piecetable.SelectionEdit;
import com.torrolix.storage.StorageDeleteException;
import com.torrolix.storage.StorageException;
import com.torrolix.storage.StorageLocation;
import com.torrolix.storage.StorageNameException;
import com.torrolix.storage.StorageNotFoundException;
import com.torrolix.storage.StorageWriteException;
import com.torrolix.textarea.DefaultSettings;
import com.torrolix.textarea.JEditTextArea;
import com.torrolix.util.MessageDisplayer;
import com.torrolix.util.ThreadSupervisor;
import com.torrolix.util.Utilities;
import com.torrolix.util.WorkerThread;
import com.torrolix.xml.XMLParseException;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

////////////////////////////////////////////////////////////////////////

public class Editor extends JFrame implements
    DefaultSettings,
    MessageDisplayer,
    AWTEventListener
{
  ////////////////////////////////////////////////////////////////
  // static final constants

  public static final String NAME = "TorroLix";
  public static final String EMPTY = "";

  public static final String CANT = "Can't";

  /**
   * Joined with a file type name when shown, so the title reads "Can't open " followed by that
   * type's name.
   */
  public static final String CANT_OPEN_MSG =
    CANT+" open ";
  public static final String CANT_DELETE_MSG =
    CANT+" delete ";
  public static final String CANT_WRITE_MSG =
    CANT+" write to ";

  public static final String BAD_FORMAT_MSG =
    "Invalid file format";
  public static final String BAD_NAME_MSG =
    "Invalid file name";

  public static final String CANT_ACCESS_MSG =
    "Error accessing ";

  public static final String NOT_FOUND_MSG =
    "File not found";

  ////////////////////////////////////////////////////////////////
  // static final variables

  private static final Color NOTHING_OPEN_COLOR =
    Color.gray;

  /**
   * One shared instance whose only use is to carry the "File not found" text when a not-found
   * error has no cause worth showing; its storage is null, so it is never passed to the overload
   * that reads getStorage().
   */
  private static final StorageNotFoundException NOT_FOUND_ERR =
    new StorageNotFoundException(null, NOT_FOUND_MSG);

  ////////////////////////////////////////////////////////////////
  // main() method

  public static void main(String[] args) throws IOException {
    // Set up the application
    Editor e = new Editor();
    // The window manager already exists here because field initializers run before the constructor
    // body.
    WindowManager wm = e.dm;

    // Only the first argument is used. Its file type is picked from the name before opening; with
    // no arguments an empty unparsed document is created instead.
    if (args.length > 0) {
      String fileName = args[0];
      FileType fileType = FileType.getFileType(fileName);
      wm.openFile(fileType, fileName);
    } else {
      wm.newFile(FileType.UNPARSED_DOC_TYPE);
    }

    // Now show the application
    e.show();
  }

  ////////////////////////////////////////////////////////////////

  // Set before any component exists: setting it later uninstalls Swing's handler that closes an
  // open menu on Escape or on a click elsewhere.
  static {
    try {
      UIManager.setLookAndFeel(
        UIManager.getSystemLookAndFeelClassName()
      );
      System.out.println("Using look and feel: "+
        UIManager.getLookAndFeel()
      );
    } catch(Exception e) {
    }
  }

  public Editor() {
    // Create the GUI components
    bindings.addDefaultKeyBindings();

    // Initialize the frame
    setJMenuBar(menuBar);

    // Closing goes through exit() so that unsaved tabs can be handled; the window manager may
    // refuse and keep the frame open.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      // The clipboard may have changed while another application had focus, so the Paste action is
      // re-checked on every activation.
      public void windowActivated(WindowEvent we) {
        menuBar.updatePasteAction();
        focusActiveUI();
      }

      public void windowClosing(WindowEvent e) {
        exit();
      }
    });
    addComponentListener(new ComponentAdapter() {
      public void componentShown(ComponentEvent ce) {
        focusActiveUI();
      }
    });

    // The content pane is cached because updateContentPaneColor recolors it later.
    contentPane = getContentPane();
    contentPane.setLayout(new BorderLayout());

    // Insert components
    contentPane.add("Center", dm);
    contentPane.add("South", status);

    // Set the frame size
    setSize(700, 500);

    // Get one 'wake up' event
    updateGUI();

    // Initialize the DnD target
    dndListener.addTarget(this);
  }

  ////////////////////////////////////////////////////////////////

  public void exit() {
    // A false result from closeAll means not every tab was closed, so the application keeps
    // running.
    if (!dm.closeAll()) {
      return;
    }

    hide();
    dispose();

    // Worker threads are asked to stop before the VM exits.
    ThreadSupervisor ts = ThreadSupervisor.getDefaultSupervisor();
    ts.requestStopAllThreads();

    System.exit(0);
  }

  ////////////////////////////////////////////////////////////////

  public void cut() {
    // The active UI must be a JEditTextArea; the cast fails for any other kind of view.
    JEditTextArea ta = (JEditTextArea) getActiveUI();
    ta.cut();
    // After a cut or copy the clipboard holds text, so Paste can become enabled.
    menuBar.updatePasteAction();
  }

  public void copy() {
    JEditTextArea ta = (JEditTextArea) getActiveUI();
    ta.copy();
    menuBar.updatePasteAction();
  }

  ////////////////////////////////////////////////////////////////

  protected void updateGUI() {
    updateTitle();
    updateContentPaneColor();
    menuBar.updateActions(dm);
    TorroLixUI ui = getActiveUI();
    status.update(ui);
    focusActiveUI();
  }

  protected void updateTitle() {
    String title = NAME;

    TorroLixFile file = getActiveFile();
    if (file != null) {
      // For example, "TorroLix - notes.txt", or just "TorroLix" when nothing is open.
      title += " - "  // FIXME: i18n
            + file.getName();
    }

    setTitle(title);
  }

  private void updateContentPaneColor() {
    // The pane turns gray when no tab is open and otherwise takes the frame's background.
    Color c = dm.tabsExist() ? this.getBackground()
                             : NOTHING_OPEN_COLOR;
    contentPane.setBackground(c);
  }

  ////////////////////////////////////////////////////////////////


  public void undo() throws CannotUndoException {
    // Assumes the active UI is a JEditTextArea showing a ParsedDocument; the undo itself is done
    // by the document, and the text area only restores the selection.
    JEditTextArea ta = (JEditTextArea)getActiveUI();
    ParsedDocument doc = (ParsedDocument) ta.getFile();

    SelectionEdit edit = doc.undoEdit();
    int[] newSel = edit.getNewSelectionUndo();

    // A selection is restored only when the edit supplies both a start and an end; otherwise the
    // caret stays where the text area left it.
    if (newSel == null || newSel.length < 2) return;
    ta.select(newSel[0], newSel[1]);
  }

  public void redo() throws CannotRedoException {
    JEditTextArea ta = (JEditTextArea)getActiveUI();
    ParsedDocument doc = (ParsedDocument) ta.getFile();

    // Mirrors undo(), taking the selection recorded for the redo direction.
    SelectionEdit edit = doc.redoEdit();
    int[] newSel = edit.getNewSelectionRedo();

    if (newSel == null || newSel.length < 2) return;
    ta.select(newSel[0], newSel[1]);
  }

  ////////////////////////////////////////////////////////////////

  public void focusActiveUI() {
    // getActiveUI is null when no tab is open. Focus is requested only when it is missing, so
    // repeated window and shown events add no extra focus requests.
    JComponent ui = (JComponent) getActiveUI();
    if (ui == null) return;
    if (ui.hasFocus()) return;
    ui.requestFocus();
  }

  ////////////////////////////////////////////////////////////////

  public WindowManager getWindowManager() {
    return dm;
  }

  public Finder getFinder() { return finder; }


  ////////////////////////////////////////////////////////////////

  private TorroLixUI getActiveUI() {
    return dm.getActiveUI();
  }

  private TorroLixFile getActiveFile() {
    return dm.getActiveFile();
  }

  ////////////////////////////////////////////////////////////////

  protected JEditTextArea createTextArea()
  {
    // Each text area shares the frame's key bindings. It reports caret moves to the status line so
    // that position and selection info stay current.
    JEditTextArea ta = new JEditTextArea(bindings);

    // update TorroLix status when caret is moved
    ta.addCaretListener(status);

    return ta;
  }

  ////////////////////////////////////////////////////////////////

  public void addDNDTarget(JComponent c) {
    dndListener.addTarget(c);
  }

  ////////////////////////////////////////////////////////////////


  public void showMessage(String title, String msg) {
    // The dialog is created once and reused for later messages. Each time it is centred over the
    // active tab's component.
    if (msgDialog == null) {
      msgDialog = new MessageDialog(this, null, null);
    }
    msgDialog.setTitle(title);
    msgDialog.setMessage(msg);
    msgDialog.setLocationRelativeTo(dm.getActiveComponent());
    msgDialog.show();
  }

  ////////////////////////////////////////////////////////////////

  protected void setEditable(TorroLixUI ui, boolean editable) {
    boolean isEditable = ui.isEditable();

    // Nothing happens when the state already matches. The status line is refreshed only for the
    // active UI, since it shows only that one.
    if (editable != isEditable) {
      ui.setEditable(editable);
      if (ui == getActiveUI()) {
        status.update(ui);
      }
    }
  }

  ////////////////////////////////////////////////////////////////

  public void displayErrorMessage(IOException ex,
                                  MessageDisplayer msgDisplayer
                                 )
  {
    // Rethrowing the exception lets the catch clauses pick a message by its runtime type. The
    // first matching clause wins, so the final IOException clause takes any type not listed above
    // it.
    try {
      throw ex;
    } catch (StorageDeleteException e) {
      showMessage(msgDisplayer, CANT_DELETE_MSG, e);
    } catch (StorageNotFoundException e) {
      StorageLocation storage = e.getStorage();
      showFileNotFoundMessage(msgDisplayer, storage,
                              getFileTypeName(storage), e);
    } catch (StorageWriteException e) {
      showMessage(msgDisplayer, CANT_WRITE_MSG, e);
    } catch (StorageNameException e) {
      showInvalidFileNameMessage(msgDisplayer, e);
    } catch (XMLParseException e) {
      showInvalidFormatMessage(msgDisplayer, e.getStorage());
    } catch (IOException e) {
      // No storage is known here, so the message has no file name and uses the unparsed document
      // type's name.
      showMessage(msgDisplayer, CANT_ACCESS_MSG, e, null,
                  getFileTypeName(FileType.UNPARSED_DOC_TYPE));
    }
  }

  private void showMessage(MessageDisplayer msgDisplayer,
                           String cantMsg, StorageException e)
  {
    StorageLocation storage = e.getStorage();
    // The file name and type name both come from the exception's storage.
    showMessage(msgDisplayer,
                cantMsg, (Exception)e,
                storage.getFullName(),
                getFileTypeName(storage));
  }


  private void showMessage(MessageDisplayer msgDisplayer,
                           String cantMsg, Exception e,
                           String fileName, String fileTypeName)
  {
    // The title is the prefix plus the type name, and the body adds details. For example, a
    // cantMsg of "Can't open ", a type name T, the file "a.txt" and the error text "denied" give a
    // title of "Can't open T" and a body of that title, a space, the quoted "a.txt", then a colon,
    // a newline and "denied".
    String title = cantMsg + fileTypeName;
    String msg = title;
    String errMsg = null;

    // Skipped when fileName is null, which the generic IOException path passes.
    if (fileName != null) { // append file name before cause string
      msg += " " + Utilities.quoted(fileName);
    }

    if (e != null) {
      errMsg = e.getMessage();
    }
    // An exception without a message adds no colon or cause line.
    if (errMsg != null) {
      msg += ":\n" + errMsg;
    }

    msgDisplayer.showMessage(title, msg);
  }

  private static String getFileTypeName(StorageLocation storage) {
    return getFileTypeName(FileType.getFileType(storage));
  }

  private static String getFileTypeName(FileType type) {
    return type.getTypeName();
  }


  public void showInvalidFormatMessage(MessageDisplayer msgDisplayer,
                                       StorageLocation storage)
  {
    // The prefix "Invalid file format" already reads as a full title, so an empty type name is
    // appended.
    showMessage(msgDisplayer, BAD_FORMAT_MSG, null,
                storage.getFullName(), EMPTY);
  }

  public void showFileNotFoundMessage(MessageDisplayer msgDisplayer,
                                      StorageLocation storage,
                                      String fileType,
                                      StorageNotFoundException e)
  {
    // A plain FileNotFoundException cause, or none at all, is replaced by the fixed "File not
    // found" text.
    if (e != null && e.getException() instanceof FileNotFoundException) {
      // we'll display our own message instead
      e = null;
    }
    // After this line e is never null, so the message always ends with a cause line.
    if (e == null) e = NOT_FOUND_ERR;

    showMessage(msgDisplayer,
                CANT_OPEN_MSG, e,
                storage.getFullName(),
                fileType);
  }

  public void showInvalidFileNameMessage(MessageDisplayer msgDisplayer,
                                         StorageNameException e)
  {
    // The exception's own message becomes the cause line under "Invalid file name" and the quoted
    // full name.
    showMessage(msgDisplayer, BAD_NAME_MSG, e,
                e.getStorage().getFullName(), EMPTY);
  }


  ////////////////////////////////////////////////////////////////


  public void invokeThreaded(Runnable r) {
    // A single worker is created lazily and reused. Each call hands it a new runnable before
    // starting the work.
    if (worker == null) {
      worker = new WorkerThread(null, 1);
    }

    worker.setRunnable(r);
    worker.startWork();
  }

  public void disableInput() {
    // TODO: what about the InputMethod?
    Toolkit.getDefaultToolkit()
        .addAWTEventListener(this, AWTEvent.KEY_EVENT_MASK |
                                   AWTEvent.MOUSE_EVENT_MASK);
  }

  public void enableInput() {
    Toolkit.getDefaultToolkit()
        .removeAWTEventListener(this);
  }

  public void eventDispatched(AWTEvent e) {
    int id = e.getID();

    // mouse enter/exit events are let through
    if (e instanceof MouseEvent &&
        (id == MouseEvent.MOUSE_ENTERED ||
         id == MouseEvent.MOUSE_EXITED))
    {
      return;
    }

    Object source = e.getSource();
    if (!(source instanceof java.awt.Component)) {
      return;
    }

    // convert all sources to their containing windows
    java.awt.Component sourceComp = (java.awt.Component)source;
    Window sourceWin = null;

    // A Window source is used as is. A Swing component is mapped to its top-level window. Other
    // components leave sourceWin null, so their events pass.
    if (sourceComp instanceof Window) {
      sourceWin = (Window) sourceComp;
    } else if (sourceComp instanceof JComponent) {
      JComponent sourceJComp = (JComponent) sourceComp;

      Container cont = sourceJComp.getTopLevelAncestor();
      if (cont instanceof Window) {
        sourceWin = (Window)cont;
      }
    }

    // Events from other windows, such as dialogs owned by this frame, are not blocked.
    if (sourceWin != this) {
      return;
    }
    if (!(e instanceof InputEvent)) {
      return;
    }

    InputEvent ie = (InputEvent) e;
    // Consuming marks the event as handled, which blocks the key or click within this frame while
    // input is disabled.
    ie.consume();
  }



  ////////////////////////////////////////////////////////////////

  private KeyBindings bindings = new KeyBindings(this);
  /**
   * Declaration order matters: the status line needs the menu bar, the window manager needs both,
   * and the drag-and-drop listener needs the window manager. Each is built from fields already set
   * above it.
   */
  EditorMenuBar menuBar = new EditorMenuBar(bindings);
  private EditorStatusLine status = new EditorStatusLine(this, menuBar);

  private WindowManager dm
    = new WindowManager(this, menuBar, status);
  private DragAndDropListener dndListener
    = new DragAndDropListener(dm);

  private Container contentPane;

  private Finder finder = new Finder(this);
  private MessageDialog msgDialog;
  private WorkerThread worker;

}
