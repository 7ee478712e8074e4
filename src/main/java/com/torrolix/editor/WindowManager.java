package com.torrolix.editor;

import com.torrolix.document.DocumentUndoManager;
import com.torrolix.document.ParsedDocument;
import com.torrolix.file.TorroLixFile;
import com.torrolix.file.TorroLixFileEvent;
import com.torrolix.file.TorroLixFileListener;
import com.torrolix.file.TorroLixUI;
import com.torrolix.file.FileType;
import com.torrolix.gui.YesNoCancelDialog;
import com.torrolix.gui.YesNoDialog;
import com.torrolix.project.Project;
import com.torrolix.project.ProjectEditor;
import com.torrolix.storage.FileStorageLocation;
import com.torrolix.storage.StorageLocation;
import com.torrolix.textarea.JEditTextArea;
import com.torrolix.util.MessageDisplayer;
import com.torrolix.util.ProgressListener;
import com.torrolix.util.Utilities;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class selects documents, projects and other user interface components that edit
 * files. It also creates new user interface components for files newly opened by the user, or
 * created by Crazy Edit.
 */

public class WindowManager extends JTabbedPane
  implements ChangeListener, TorroLixFileListener, Chooser, FileChooser
{

/**
 * Tells file chooser to perform a file open operation.
 **/

  public static final int OPEN=0;

/**
 * Tells file chooser to perform a file save operation.
 **/

  public static final int SAVE=1;

/**
 * Indicator appended to tab name to indicate that file is modified.
 **/

  public static final String MODIFIED_IND=" *";

/**
 * Creates a WindowManager that will open and select the windows managed by the Editor.
 * The ProgressListener is attached to Files created by Crazy Edit.
 * The EditorMenuBar is attached as a listener of Files created by Crazy Edit in order
 * to enable or disable file-related menu items as the application runs.
 **/

  public WindowManager(Editor ed,EditorMenuBar menuBar,
    ProgressListener progressListener)
  {
    this.ed=ed;

    // The editor displays messages until setMessageDisplayer replaces it.
    msgDisplayer=ed;
    this.menuBar=menuBar;
    this.progressListener=progressListener;
    addChangeListener(this);

    addMouseListener(new MouseAdapter()
    {
      // The popup trigger comes with the press on some systems and with the release on others.
      public void mousePressed(MouseEvent e) { mouseReleased(e); }
      public void mouseReleased(MouseEvent e)
      {
        if (e.isPopupTrigger())
          tryShowPopupMenu(e);
      }
    });
  } //end WindowManager(Editor,EditorMenuBar,ProgressListener)

/**
 * Shows a popup menu if e is over a tab.
 **/

  final void tryShowPopupMenu(MouseEvent e)
  {
    // The popup appears only over a tab, not over the empty part of the tab strip.
    int tabNum=getUI().tabForCoordinate(this,e.getX(),e.getY());
    if (tabNum>=0)
      menuBar.getPopupMenu().show(e.getComponent(),e.getX(),e.getY());
  } //end tryShowPopupMenu

/**
 * Updates the user interface when the tab being displayed is changed.
 **/

  public void stateChanged(ChangeEvent e)
  {
    ed.updateGUI();
  } //end stateChanged

/**
 * Tells whether there are tabs being managed.
 **/

  public boolean tabsExist()
  {
    // The selected index is -1 only when there are no tabs.
    if (getSelectedIndex()>=0)
      return true;
    return false;
  } //end tabsExist

/**
 * Gets the user interface atached to the active tab.
 **/

  public TorroLixUI getActiveUI()
  {
    return (TorroLixUI)getSelectedComponent();
  } //end getActiveUI

/**
 * Gets the file represented by the active tab.
 **/

  public TorroLixFile getActiveFile()
  {
    TorroLixUI ui=getActiveUI();
    if (ui==null)
      return null;
    return ui.getFile();
  } //end getActiveFile

/**
 * Gets the user interface attached to the tab with the given index.
 **/

  public TorroLixUI getUI(int index)
  {
    return (TorroLixUI)getComponentAt(index);
  } //end getUI

/**
 * Gets the file in the specified tab.
 **/

  public TorroLixFile getFile(int index)
  {
    TorroLixUI ta=getUI(index);
    if (ta==null)
      return null;
    return ta.getFile();
  } //end getFile

/**
 * Updates a tab's text in cases where the updated tab may have been modified.
 **/

  private void updateTabText(int index)
  {
    TorroLixFile f=getFile(index);
    String text=f.getName();
    // A modified file named "a.txt" is shown as "a.txt *".
    if (f.wasModified())
      text=text+MODIFIED_IND;
    setTitleAt(index,text);
  } //end updateTabText

/**
 * Updates the title of a tab if it was changed.
 **/

  public void changedUpdate(TorroLixFileEvent e)
  {
    int index=getIndexOf(e.getFile());
    if (index==-1)
      return;
    updateTabText(index);
    // Only STORAGE events refresh the window title, and only when the file is in the selected
    // tab.
    if (e.getWhat()==TorroLixFileEvent.STORAGE)
    {
      if (index==getSelectedIndex())
        ed.updateTitle();
    }
  } //end changedUpdate

/**
 * Gets the tab index of a file. If the given file isn't being managed,
 * -1 is returned.
 **/

  public int getIndexOf(TorroLixFile file)
  {
    int numTabs=getTabCount();
    for (int i=0;i<numTabs;i++)
    {
      // Files are matched by identity, not by equals.
      if (file==getFile(i))
        return i;
    }
    return -1;
  } //end getIndexOf(TorroLixFile)

/**
 * Gets the tab index of a storage location. If a file using location isn't being managed,
 * -1 is returned.
 **/

  public int getIndexOf(StorageLocation storage)
  {
    int numTabs=getTabCount();
    for (int i=0;i<numTabs;i++)
    {
      TorroLixFile file=getFile(i);
      // Storages are matched with equals, so two StorageLocation objects for the same location
      // find the same tab.
      if (file.getStorage().equals(storage))
        return i;
    }
    return -1;
  } //end getIndexOf(StorageLocation)

/**
 * Adds a new tab and focuses on it.
 **/

  public void addAndSelectTab(String name,JComponent ui)
  {
    addTab(name,null,ui,null);
    setSelectedIndex(getTabCount()-1);
  } //end addAndSelectTab

/**
 * Sets the index of the active tab.
 **/

  public void setSelectedIndex(int index)
  {
    if (index!=getSelectedIndex())
      indexChanged=true;
    super.setSelectedIndex(index);
    // A negative index means no tab is selected, so nothing is added to the tab order.
    if (index<0)
      return;
    Component newComp=getSelectedComponent();
    // Moving the component to the end keeps tabOrder sorted by last selection, which removeTabAt
    // relies on to pick the next tab.
    removeFromTabOrder(newComp);
    tabOrder.add(newComp);
  } //end setSelectedIndex

/**
 * Removes the tab with the given index and makes the last selected tab the
 * active tab.
 **/

  public void removeTabAt(int index)
  {
    // The selection may or may not change while the tab is removed; clearing this flag lets the
    // end of the method tell whether setSelectedIndex ran, so that the GUI is updated exactly once
    // either way.
    indexChanged=false;

    Component comp=getComponentAt(index);
    Component nextComp=null;

    // Once the removed tab is out of tabOrder, its last entry is the tab selected most recently:
    // with order [A, B, C] and C being removed, B becomes active; with B being removed (as
    // removeAll does by position), C stays active.
    removeFromTabOrder(comp);
    int numTabs=tabOrder.size();
    int nextTab=numTabs-1;
    if (nextTab>-1)
      nextComp=(Component)tabOrder.get(nextTab);

    super.removeTabAt(index);

    if (nextComp!=null)
      setSelectedComponent(nextComp);

    // No selection change happened, so no ChangeEvent updated the GUI; the state change is
    // reported here instead.
    if (!indexChanged)
      stateChanged(null);
  } //end removeTabAt

/**
 * Removes the component from the tab order.
 **/

  private void removeFromTabOrder(Component comp)
  {
    tabOrder.remove(comp);
  } //end removeFromTabOrder

/**
 * Creates a new file of the given type, adds a tab for it,
 * opens it if the specified file exists, and selects its
 * new tab; it may instead select the tab of an already-open
 * file if fileName represents the same file.
 **/

  public TorroLixFile openFile(FileType fileType,String fileName)
  {
    File f=null;
    if (fileName!=null)
      f=new File(fileName);
    return openFile(fileType,f);
  } //end openFile(FileType,String)

/**
 * Creates a new file of the given type, adds a tab for it,
 * opens it if the specified file exists, and selects its
 * new tab; it may instead select the tab of an already-open
 * file if f represents the same file.
 **/

  public TorroLixFile openFile(FileType fileType,File f)
  {
    return openFile(fileType,tryCreateStorage(OPEN,f,fileType));
  } //end openFile(FileType,File)

/**
 * Creates a new file of the given type, adds a tab for it,
 * opens it, and selects its new tab; it may instead
 * select the tab of an already-open file that uses the
 * same StorageLocation.
 **/

  public TorroLixFile openFile(FileType fileType,StorageLocation storage)
  {
    if (storage==null)
      return null;

    // A storage already open in a tab is not opened twice; its existing file is returned.
    TorroLixFile f=checkStorageOpen(storage);
    if (f!=null)
      return f;
    f=createFile(fileType,storage);

    boolean opened=openFile(f);
    // When opening fails no tab is added and null is returned.
    return opened?f:null;
  } //end openFile(FileType,StorageLocation)

/**
 * Opens a file that is not being managed; returns whether
 * it succesfully opened.
 **/

  public boolean openFile(TorroLixFile f)
  {
    if (!tryOpenFile(f))
      return false;

    JComponent ui=createUI(f.getFileType(),f);
    // Each time the editing component gains focus, all open files are checked for external
    // changes.
    ui.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e)
      {
        checkForFilesModified();
      }
    });

    // The tab is titled with the storage name and becomes the selected tab.
    addAndSelectTab(f.getStorage().getName(),ui);

    return true;
  } //end openFile(TorroLixFile)

/**
 * If a file using the given storage is already open, selects its tab, asks the
 * user whether to reload it if it was modified, and returns it; otherwise
 * returns null.
 **/

  public TorroLixFile checkStorageOpen(StorageLocation storage)
  {
    TorroLixFile f=null;

    int index=getIndexOf(storage);
    if (index!=-1)
    {
      // The tab is selected before asking so that reloadActiveFile reloads this file.
      setSelectedIndex(index);
      f=getActiveFile();

      String fileTypeName=f.getFileTypeName();
      String fileTypeNameUpper=Utilities.firstCharToUpperCase(fileTypeName);
      if (f.wasModified())
      {
        int choice=chooser.choose(YES_NO,fileTypeNameUpper+" changed",
          fileTypeNameUpper+" "+Utilities.quoted(storage.getName())
          +" has been modified.\nDo you want to reload the "
          +fileTypeName+" and lose your changes?");
        if (choice==YES)
          reloadActiveFile();
      }
    }
    return f;
  } //end checkStorageOpen

/**
 * Creates a TorroLixFile with the given storage location and file type.
 **/

  public TorroLixFile createFile(FileType fileType,StorageLocation storage)
  {
    TorroLixFile f;
    // File types are compared by identity, so only the PROJ_TYPE instance itself yields a Project.
    if (fileType==FileType.PROJ_TYPE)
    {
      Project proj=new Project(storage);
      f=proj;
    }
    else
    {
      ParsedDocument doc=
        new ParsedDocument(new DocumentUndoManager(menuBar),storage);
      f=doc;
    }

    // This object updates tab titles and the menu bar updates menu items from the file's events;
    // closeActiveFile removes both listeners.
    f.addFileListener(this);
    f.addFileListener(menuBar);
    f.setProgressListener(progressListener);

    return f;
  } //end createFile

/**
 * Creates a user interface with the given file type and file.
 **/

  private JComponent createUI(FileType fileType,TorroLixFile f)
  {
    TorroLixUI ui;
    if (fileType==FileType.PROJ_TYPE)
    {
      // The casts rely on createFile having built a Project for PROJ_TYPE and a ParsedDocument for
      // every other type.
      Project proj=(Project)f;

      ProjectEditor pe=new ProjectEditor(this);
      pe.setProject(proj);
      ui=pe;
    }
    else
    {
      ParsedDocument doc=(ParsedDocument)f;
      JEditTextArea ta=ed.createTextArea();
      ta.setDocument(doc);
      ui=ta;
    }

    JComponent comp=(JComponent)ui;
    ed.addDNDTarget(comp);

    return comp;
  } //end createUI

/**
 * Tries to open the given file, and gives the user appropriate
 * messages if it can or cannot; returns whether it succesfully
 * opened.
 **/

  private boolean tryOpenFile(TorroLixFile file)
  {
    try
    {
      file.open();
      return true;
    }
    catch(IOException e)
    {
      displayErrorMessage(e);
      return false;
    }
  } //end tryOpenFile

/**
 * Asks the user which file to open, of a type identified by
 * fileType, and opens it if it exists.  If the user chooses
 * a nonexistant file, an error dialog will be displayed and the
 * file chooser will appear again.
 **/

  public TorroLixFile openFile(FileType fileType)
  {
    FileStorageLocation storage=null;

    boolean okToOpen=false;
    // A chosen file that does not exist shows a message and reopens the chooser in the same place;
    // cancelling returns null.
    while (!okToOpen)
    {
      storage=fileChooser.chooseFile(storage,OPEN,fileType);
      if (storage==null)
        return null;
      if (!storage.exists())
        ed.showFileNotFoundMessage(msgDisplayer,storage,fileType.getTypeName(),null);
      else
        okToOpen=true;
    }
    return openFile(fileType,storage);
  } //end openFile(FileType)

/**
 * Discards changes and reloads the file represented by the active user
 * interface.
 **/

  private void reloadActiveFile()
  {
    TorroLixUI ui=getActiveUI();
    TorroLixFile file=ui.getFile();
    // If reloading fails, the error is shown and the view is left where it was.
    if (!tryOpenFile(file))
      return;
    ui.scrollToTop();
  } //end reloadActiveFile

/**
 * Asks the user which file to open or save in a file chooser.
 *
 * @param storage is a file location whose directory should be set as
 * the current directory of the chooser, or null
 * if no directory should be set.
 * @param operation should be OPEN or SAVE, according to whether a file
 * should be chosen for opening or saving, respectively.
 **/

  public FileStorageLocation chooseFile(StorageLocation storage,
    int operation, FileType fileType)
  {
    // One JFileChooser is created lazily and reused, so it keeps its last directory between calls.
    if (fileChooserComp==null)
      fileChooserComp=new JFileChooser();
    if (storage instanceof FileStorageLocation)
    {
      FileStorageLocation fs=(FileStorageLocation)storage;
      // JFileChooser uses the parent directory when given a file that is not a directory.
      fileChooserComp.setCurrentDirectory(fs.getFile());
    }

    int response;
    // Any operation other than OPEN shows a save dialog.
    if (operation==OPEN)
      response=fileChooserComp.showOpenDialog(this);
    else
      response=fileChooserComp.showSaveDialog(this);
    if (response!=JFileChooser.APPROVE_OPTION)
      return null;

    File chosenFile=fileChooserComp.getSelectedFile();
    return tryCreateStorage(operation,chosenFile,fileType);
  } //end chooseFile

/**
 * Saves the active file.
 **/

  public boolean saveActiveFile()
  {
    return saveFile(getActiveFile());
  } //end saveActiveFile

/**
 * Tries to save the given file, and gives the user appropriate
 * messages if it can or cannot; returns whether it succesfully
 * saved.
 **/

  public boolean saveFile(TorroLixFile file)
  {
    // An unmodified file is not written and counts as not saved.
    if (!file.wasModified())
      return false;
    // An untitled file is saved through Save As, which works on the active file; selecting its
    // tab makes it the one saved, and shows the user which file is asked about.
    if (file.getStorage() instanceof NoStorageLocation)
      setSelectedIndex(getIndexOf(file));
    try
    {
      file.save();
      return true;
    }
    catch(NoStorageException e)
    {
      return false;
    }
    catch(IOException e)
    {
      displayErrorMessage(e);
      return false;
    }
  } //end saveFile

/**
 * Opens a new file of the given type, without storage, and the tab and
 * user interface that will edit it.
 **/

  public TorroLixFile newFile(FileType fileType)
  {
    return openFile(fileType,new NoStorageLocation(this,fileType.getTypeName()));
  } //end newFile

/**
 * Closes the active file after asking the user whether
 * to cancel closing if the file was modified.
 **/

  public boolean closeActiveFile()
  {
    TorroLixUI ui=getActiveUI();
    TorroLixFile file=ui.getFile();
    boolean okToClose=okToCloseFile(file);
    if (!okToClose)
      return false;

    // JTabbedPane.remove(Component) removes the tab through removeTabAt, so the tab order and next
    // selection are handled there.
    remove((JComponent)ui);

    // Listeners are detached only after the tab is gone and only when closing was allowed.
    file.removeFileListener(this);
    file.removeFileListener(menuBar);
    file.setProgressListener(null);

    return true;
  } //end closeActiveFile

/**
 * Tells whether the given file may be closed, after asking the user
 * whether to save it if it was modified.
 **/

  private boolean okToCloseFile(TorroLixFile file)
  {
    if (file.wasModified())
    {
      int choice=chooser.choose(YES_NO_CANCEL,"Save changes",
        "Do you want to save the changes you made to "+file.getFileTypeName()
        +" "+Utilities.quoted(file.getName())+"?");
      // Yes closes only if the save succeeds; no discards the changes; cancel, or UNKNOWN from an
      // unknown option type, keeps the file open.
      switch(choice)
      {
        case YES:
          return saveFile(file);
        case NO:
          return true;
        default:
          return false;
      } //end switch
    }
    else
      return true;
  } //end okToCloseFile

/**
 * Asks the user for another file name and then saves the file.
 * After this method finishes, the file and active document
 * will both represent the new file.
 * Returns whether the file succesfully saved.
 **/

  public boolean saveAs()
  {
    TorroLixFile file=getActiveFile();
    StorageLocation storage=file.getStorage();
    boolean okToSave=false;
    // Answering no to replacing shows the chooser again, starting in the last chosen location;
    // cancelling either dialog returns false with the file's storage unchanged.
    while (!okToSave)
    {
      storage=fileChooser.chooseFile(storage,SAVE,file.getFileType());
      if (storage==null)
        return false;
      String fileTypeName=file.getFileTypeName();

      if (storage.exists())
      {
        int choice=chooser.choose(YES_NO_CANCEL,"Save As",
          "Do you want to replace the existing "+fileTypeName+" "
          +Utilities.quoted(storage.getName())+"?");
        switch(choice)
        {
          case YES:
            break;
          case NO:
            continue;
          default:
            return false;
        }
      }
      else
      {
        try
        {
          // A storage that does not yet exist is created before saving; if creating it fails the
          // error is shown and the user chooses again.
          storage.create();
        }
        catch(IOException e)
        {
          displayErrorMessage(e);
          continue;
        }
      }
      okToSave=true;
    } //end while

    // The new storage is set only after the user has confirmed it.
    file.setStorage(storage);

    return saveFile(file);
  } //end saveAs

/**
 * Call this method on exiting the program. It closes every open file.
 *
 * @return whether all files may be closed; if the user cancels
 * closing any file, no file is closed.
 **/

  public boolean closeAll()
  {
    int tabCount=getTabCount();

    // Every file is asked about before any tab is removed, so a cancel leaves all tabs open; files
    // saved in earlier answers stay saved.
    for (int i=0;i<tabCount;i++)
    {
      if (!okToCloseFile(getFile(i)))
        return false;
    }
    removeAll();
    // tabOrder is cleared here because removeAll is not relied on to go through the overridden
    // removeTabAt.
    tabOrder.clear();

    return true;
  } //end closeAll

/**
 * Saves all open documents.
 **/

  public void saveAll()
  {
    int tabCount=getTabCount();
    for (int i=0;i<tabCount;i++)
      saveFile(getFile(i));
  } //end saveAll

/**
 * Gets the number of open documents.
 **/

  public int getNumOpenDocuments()
  {
    return getTabCount();
  } //end getNumOpenDocuments

/**
 * Gets the index of the active file.
 **/

   public int getActiveFileIndex()
   {
     return getSelectedIndex();
   } //end getActiveFileIndex

/**
 * Check the open files to see if any are modified, and ask the
 * user what to do.
 **/

  public void checkForFilesModified()
  {
// Sometimes, the same dialog will be displayed several
// times if checking is allowed during a request to check;
// this boolean should reduce the possibility.

    if (checkingModified)
      return;
    // Dialogs shown below can move focus and fire the focus listener added in openFile, which
    // calls back into this method; the flag stops such nested checks.
    checkingModified=true;

    for (int i=0;i<getTabCount();i++)
    {
      // The tab count is read again on every pass because the user may close the tab being
      // checked.
      int before=getTabCount();
      checkForFileModified(i);
// A closed tab shifts the following tabs down by one.
      if (getTabCount()<before)
        i--;
    }

    checkingModified=false;
  } //end checkForFilesModified

/**
 * Checks to see if the file with the given index should be reloaded.
 **/

  public void checkForFileModified(int docIndex)
  {
    TorroLixUI ui=getUI(docIndex);
    TorroLixFile file=ui.getFile();
    StorageLocation storage=file.getStorage();
    String fileName=file.getName();
    String fileType=Utilities.firstCharToUpperCase(file.getFileTypeName());

    if (storage.wasDeletedExternally())
    {
      // The external state is refreshed before asking, so the same deletion or change is not
      // reported again when focus returns after the dialog.
      storage.refreshExternalInfo();

      // Selecting the tab first is required: closeActiveFile and reloadActiveFile act on the
      // active tab, not on docIndex.
      setSelectedIndex(docIndex);

      int choice=chooser.choose(YES_NO,fileType+" deleted",
        fileType+" "+Utilities.quoted(fileName)
        +" has been deleted by another application.\nDo you want to keep it open anyway?");
      if (choice==NO)
        closeActiveFile();
      else
        file.setModified(true);
    }
    else if (storage.wasModifiedExternally())
    {
      storage.refreshExternalInfo();

      setSelectedIndex(docIndex);

      int choice=chooser.choose(YES_NO,fileType+" changed",
        fileType+" "+Utilities.quoted(fileName)
        +" has been changed by another application.\nDo you want to reload it?");
      if (choice==YES)
        reloadActiveFile();
      else
        file.setModified(true);
    }
    // Editability follows the storage's read-only state on every check, even when nothing changed
    // externally.
    ed.setEditable(ui,!storage.isReadOnly());
  } //end checkForFileModified

/**
 * Tries to create a file location from the given file; if it
 * fails, a message dialog is displayed.
 **/

  protected FileStorageLocation tryCreateStorage(int operation,
    File f,FileType fileType)
  {
    // A null file, such as a cancelled choice, gives null without a message.
    if (f==null)
      return null;
    try
    {
      return new FileStorageLocation(f);
    }
    catch(IOException e)
    {
      displayErrorMessage(e);
      return null;
    }
  } //end tryCreateStorage

/**
 * Asks the user a question and gives him the type of options
 * described by optionType: YES_NO or YES_NO_CANCEL.
 **/

  public int choose(int optionType,String title,String msg)
  {
    YesNoDialog d=null;
    switch(optionType)
    {
      case YES_NO:
        // Each dialog is created on first use and reused afterwards.
        if (yesNoDialog==null)
          yesNoDialog=new YesNoDialog(this);
        d=yesNoDialog;
        break;
      case YES_NO_CANCEL:
        if (yesNoCancelDialog==null)
          yesNoCancelDialog=new YesNoCancelDialog(this);
        d=yesNoCancelDialog;
        break;
      default:
        // An unknown option type asks nothing and returns UNKNOWN.
        return UNKNOWN;
    } //end switch optionType
    d.setTitle(title);
    d.setMessage(msg);
    // The dialog is centred over the active editing component when there is one.
    d.setLocationRelativeTo(getActiveComponent());

    // For both dialogs 0 is YES and 1 is NO; callers treat any other value as cancel.
    return d.ask();
  } //end choose

/**
 * Sets the Chooser to use. This object is the default Chooser;
 * another one may be set if necessary.
 **/

  protected void setChooser(Chooser chooser)
  {
    this.chooser=chooser;
  } //end setChooser

/**
 * Sets the FileChooser to use. FileChooser is a default
 * delegate; another one may be set if necessary.
 **/

  protected void setFileChooser(FileChooser fileChooser)
  {
    this.fileChooser=fileChooser;
  } //end setFileChooser

/**
 * Sets the MessageDisplayer to use, instead of using the object's default Editor
 * as a message displayer.
 **/

  protected void setMessageDisplayer(MessageDisplayer msgDisplayer)
  {
    this.msgDisplayer=msgDisplayer;
  } //end setMessageDisplayer

/**
 * Gets the Component that is active in the program; a
 * subclass may override this method to return a top-level
 * frame when the user is focused on the menu bar, for example.
 **/

  public Component getActiveComponent()
  {
    TorroLixUI ui=getActiveUI();
    if (ui instanceof Component)
      return (Component)ui;
    // Falls back to this pane when no tab is open or the active UI is not a Component.
    return this;
  } //end getActiveComponent

/**
 * Displays an error message to the user.
 **/

  public void displayErrorMessage(IOException e)
  {
    ed.displayErrorMessage(e,msgDisplayer);
  } //end displayErrorMessage

/**
 * Calls the Editor's invokeThreaded method.
 **/

  public void invokeThreaded(Runnable r)
  {
    ed.invokeThreaded(r);
  } //end invokeThreaded

/**
 * Used to choose whether to save, reload, replace or close files.
 **/

   private Chooser chooser=this;

/**
 * File chooser to use when opening files or saving files under a new name.
 **/

   private FileChooser fileChooser=this;

/**
 * Displays a message when there is an error.
 **/

   private MessageDisplayer msgDisplayer;

/**
 * Editor whose windows are managed.
 **/

   private Editor ed;

/**
 * Menu bar that listens to managed files and supplies the tab popup menu.
 **/

   private EditorMenuBar menuBar;

/**
 * Used by file chooser methods to choose files.
 **/

   private JFileChooser fileChooserComp;

/**
 * Listener that can display a dialog showing the progress
 * of long-term I/O.
 **/

   private ProgressListener progressListener;

/**
 * Keeps each user interface component in the order in which its tab was last selected.
 **/

   private ArrayList tabOrder=new ArrayList();

/**
 * Tells whether the selected tab changed while a tab was being removed.
 **/

   private boolean indexChanged;

/**
 * Set while the open files are being checked for modification, so that
 * no nested check is started.
 **/

   private boolean checkingModified;

/**
 * Dialog that asks the user to choose yes or no.
 **/

   private YesNoDialog yesNoDialog;

/**
 * Dialog that asks the user to choose yes, no or cancel.
 **/

   private YesNoDialog yesNoCancelDialog;
} //end class WindowManager
