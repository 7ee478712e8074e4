package com.torrolix.editor;

import com.torrolix.document.ParsedDocument;
import com.torrolix.file.FileType;
import com.torrolix.storage.FileStorageLocation;
import com.torrolix.storage.StorageLocation;
import com.torrolix.util.MessageDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.text.BadLocationException;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Test various aspects of WindowManager, such as opening and closing files,
 * and detecting when a file gets changed by another application.
 */
public class TestWindowManager extends TestCase implements Chooser, FileChooser,
                                              MessageDisplayer {

    public static final String TEXT = "xxx";
    public static final String TEXT2 = "yyy";
    /**
     * Relative path, resolved against the working directory. testOpen expects it to name an
     * existing, non-empty file.
     */
    public static final String FILE_NAME = "src/main/java/com/torrolix/editor/Editor.java";

    private Editor e;
    private WindowManager dm;
    private ParsedDocument doc;
    /**
     * Used only as the answer to the first choose() call. Every later call answers CANCEL.
     */
    private int choice; // answer given by choose()
    private int numChoicesMade;
    private String fileName; // for save as
    private String message;
    private boolean choseFile;
    private boolean showedMessage;
    
    public TestWindowManager(String name) {
        super(name);
    }
    
    public static Test suite() {

        TestSuite suite = new TestSuite("com.torrolix.editor.WindowManager tests");

        // open test(s)
        suite.addTest(new TestWindowManager("testOpen"));
        suite.addTest(new TestWindowManager("testOpenFileNotFound"));
        suite.addTest(new TestWindowManager("testOpenAlreadyOpen"));
        suite.addTest(new TestWindowManager("testOpenAlreadyOpenAndModifiedReload"));
        suite.addTest(new TestWindowManager("testOpenAlreadyOpenAndModifiedNoReload"));

        // close tests
        suite.addTest(new TestWindowManager("testClose"));
        suite.addTest(new TestWindowManager("testCloseModifiedSave"));
        suite.addTest(new TestWindowManager("testCloseModifiedNoSave"));
        suite.addTest(new TestWindowManager("testCloseModifiedCancel"));
        suite.addTest(new TestWindowManager("testCloseAll"));
        suite.addTest(new TestWindowManager("testCloseAllFromFirstTab"));

        // saving tests
        suite.addTest(new TestWindowManager("testSave"));
        suite.addTest(new TestWindowManager("testSaveAs"));
        suite.addTest(new TestWindowManager("testSaveAsExistsReplace"));
        suite.addTest(new TestWindowManager("testSaveAsExistsChooseAgain"));
        suite.addTest(new TestWindowManager("testSaveAsExistsCancel"));
        suite.addTest(new TestWindowManager("testSaveAllUntitledBehind"));

        // detection of file modifications by other apps tests
        suite.addTest(new TestWindowManager("testDeletedByOtherAppClose"));
        suite.addTest(new TestWindowManager("testDeletedByOtherAppKeepOpen"));
        suite.addTest(new TestWindowManager("testChangedByOtherAppReload"));
        suite.addTest(new TestWindowManager("testChangedByOtherAppNoReload"));
        
        return suite;
    }
    
    /**
     * Every test starts with one new, empty, unsaved document open. This test is registered as
     * chooser, file chooser and message displayer, so every prompt is answered here.
     */
    protected void setUp() throws BadLocationException {
        
        e = new Editor();
        dm = e.getWindowManager();
        
        dm.setChooser(this);
        this.choice = UNKNOWN;
        this.numChoicesMade = 0;
        Assert.assertTrue(!chose());

        dm.setFileChooser(this);
        this.fileName = null;
        this.choseFile = false;

        dm.setMessageDisplayer(this);
        this.message = null;
        this.showedMessage = false;

        Assert.assertEquals(0, dm.getNumOpenDocuments());
        doc = newDocument();
        Assert.assertTrue(doc.getStorage() instanceof NoStorageLocation);
        Assert.assertEquals(0, doc.getLength());
        Assert.assertEquals(1, dm.getNumOpenDocuments());
        
    }

    public void testOpen() {

        doc = openDocument(FILE_NAME);
        Assert.assertTrue(!(doc.getStorage() instanceof NoStorageLocation));
        Assert.assertTrue(doc.getLength() > 0);
        
    }
    
    public void testOpenFileNotFound() {

        Assert.assertTrue(!showedMessage);
        // ":" is expected not to open. openFile then returns null and reports through showMessage.
        Assert.assertNull(openDocument(":"));
        Assert.assertTrue(showedMessage);
        
    }
    
    public void testOpenAlreadyOpen() {
        
        ParsedDocument doc1 = openDocument(FILE_NAME);
        int doc1Index = dm.getActiveFileIndex();
        newDocument();
        int newDocIndex = dm.getActiveFileIndex();
        Assert.assertTrue(doc1Index != newDocIndex);
        // Reopening an open file returns the same document and makes its index active again, while
        // the new document stays open.
        ParsedDocument doc2 = openDocument(FILE_NAME);
        int doc2Index = dm.getActiveFileIndex();
        Assert.assertSame(doc1, doc2);
        Assert.assertEquals(doc1Index, doc2Index);
        
    }

    public void testOpenAlreadyOpenAndModifiedReload() throws BadLocationException {
        
        this.choice = YES; // reload
        ParsedDocument doc2 = testOpenAlreadyOpenAndModified();
        Assert.assertTrue(chose());
        Assert.assertTrue(!doc2.wasModified());
        
    }

    public void testOpenAlreadyOpenAndModifiedNoReload() throws BadLocationException {
        
        this.choice = NO; // don't reload
        ParsedDocument doc2 = testOpenAlreadyOpenAndModified();
        Assert.assertTrue(chose());
        Assert.assertTrue(doc2.wasModified());
        
    }
    
    /**
     * Not in suite(). It runs only through the two tests above, which set choice first. Reopening
     * after the append makes the manager ask once whether to reload: 0 reloads and drops the
     * append, 1 keeps it.
     */
    public ParsedDocument testOpenAlreadyOpenAndModified() throws BadLocationException {
        
        ParsedDocument doc1 = openDocument(FILE_NAME);
        int doc1Index = dm.getActiveFileIndex();
        doc1.append(TEXT);
        Assert.assertTrue(doc1.wasModified());
        ParsedDocument doc2 = openDocument(FILE_NAME);
        int doc2Index = dm.getActiveFileIndex();
        Assert.assertEquals(doc1Index, doc2Index);
        Assert.assertSame(doc1, doc2);
        
        return doc2;
        
    }
    
    public void testClose() {
        
        Assert.assertTrue(dm.closeActiveFile());
        Assert.assertEquals(0, dm.getNumOpenDocuments());
        
    }

    public void testCloseModifiedSave() throws BadLocationException {
        
        // Modifying makes close ask: 0 saves, 1 discards, 2 cancels. With answer 0 and fileName
        // null, chooseFile returns null as a cancelled dialog would, so both the save and the
        // close fail and the document stays open.
        doc.append(TEXT);
        this.choice = YES; // save
        Assert.assertTrue(!dm.closeActiveFile()); // cancelled
        Assert.assertTrue(chose());
        Assert.assertTrue(choseFile); // chose file for save

        // no file name is set, so the file choice is cancelled and the file stays open
    }
    
    public void testCloseModifiedNoSave() throws BadLocationException {
        
        doc.append(TEXT);
        this.choice = NO; // don't save
        Assert.assertTrue(dm.closeActiveFile());
        Assert.assertTrue(chose());
        Assert.assertEquals(0, dm.getNumOpenDocuments());
        // should close
    }

    public void testCloseModifiedCancel() throws BadLocationException {
        
        doc.append(TEXT);
        this.choice = CANCEL;
        Assert.assertTrue(!dm.closeActiveFile());
        Assert.assertTrue(chose());
        Assert.assertEquals(1, dm.getNumOpenDocuments()); // still open
        // should not close because of cancel
    }

    public void testCloseAll() {
        newDocument();
        Assert.assertEquals(2, dm.getNumOpenDocuments());
        Assert.assertTrue(dm.closeAll());
        Assert.assertEquals(0, dm.getNumOpenDocuments());
    }

    /**
     * Tabs are removed by position, while the tab selected next comes from the selection order.
     */
    public void testCloseAllFromFirstTab() {
        newDocument();
        newDocument();
        dm.setSelectedIndex(0);
        Assert.assertTrue(dm.closeAll());
        Assert.assertEquals(0, dm.getNumOpenDocuments());
    }

    /**
     * Save All saves the untitled file behind the active one under the name chosen for it, and
     * leaves the active file as it was.
     */
    public void testSaveAllUntitledBehind() throws BadLocationException {
        doc.append(TEXT);
        ParsedDocument active = openDocument(FILE_NAME);
        this.fileName = new StringBuffer("t").append(System.currentTimeMillis())
                .append(".txt").toString();
        dm.saveAll();
        Assert.assertEquals(fileName, doc.getName());
        Assert.assertTrue(!doc.wasModified());
        Assert.assertEquals("Editor.java", active.getName());
        deleteFile();
    }

    public void testSaveAs() throws BadLocationException {

        Assert.assertTrue(saveAs());
        deleteFile();
        
    }
    
    /**
     * The name comes from the current millis, e.g. 1000 gives "t1000.txt", and lands in the
     * working directory. Callers remove it with deleteFile.
     */
    private boolean saveAs() throws BadLocationException {
        String fileName = new StringBuffer("t").append(System.
                currentTimeMillis()).append(".txt").toString();
        return saveAs(fileName);
    }    

    /**
     * fileName must be set before dm.saveAs, because chooseFile builds the target from it. The
     * append marks the document modified before the save.
     */
    private boolean saveAs(String fileName) throws BadLocationException {

        this.fileName = fileName;
        doc.append(TEXT);
        boolean saved = dm.saveAs();
        Assert.assertTrue(choseFile);
        return saved;

    }

    public void testSave() throws BadLocationException {

        Assert.assertTrue(saveAs());
        // Counters are reset so the asserts below show that saving a document which already has
        // storage asks nothing and picks no file.
        this.numChoicesMade = 0;
        this.choseFile = false;
        doc.append(TEXT);
        Assert.assertTrue(dm.saveActiveFile());
        Assert.assertTrue(!chose());
        Assert.assertTrue(!choseFile);
        deleteFile();

    }
    
    /**
     * Fails the test if the file was never written or cannot be deleted.
     */
    private void deleteFile() {
        File f = new File(fileName);
        Assert.assertTrue(f.exists());
        boolean deleted = f.delete();
        Assert.assertTrue(deleted);
        Assert.assertTrue(!f.exists());
    }

    public void testSaveAsExistsReplace() throws BadLocationException {

        this.choice = YES; // choose overwrite
        Assert.assertTrue(saveAs());
        // The same name again, so the manager asks about the existing file, and answer 0
        // overwrites it.
        Assert.assertTrue(saveAs(fileName)); // overwrites the existing file
        Assert.assertTrue(chose());
        deleteFile();

    }

    public void testSaveAsExistsChooseAgain() throws BadLocationException {

        // Answer NO asks for another file, but chooseFile hands back the same existing name, so the
        // manager asks again. That second choose() gets CANCEL, so saveAs fails after exactly two
        // choices.
        this.choice = NO; // choose again

        Assert.assertTrue(saveAs());

        // saveAs will choose a file again if it already exists
        Assert.assertTrue(!saveAs(fileName));
        Assert.assertTrue(chose());
        Assert.assertTrue(numChoicesMade == 2);
        deleteFile();

    }

    public void testSaveAsExistsCancel() throws BadLocationException {

        // Answer 2 cancels the overwrite, so the second save fails. The file from the first save
        // still exists and is deleted.
        this.choice = CANCEL;

        Assert.assertTrue(saveAs());

        Assert.assertTrue(!saveAs(fileName));
        Assert.assertTrue(chose());
        deleteFile();

    }

    public void testDeletedByOtherAppClose() throws BadLocationException {

        saveAs();
        deleteFile();

        // file has now been deleted, but check for that
        Assert.assertEquals(1, dm.getNumOpenDocuments());
        Assert.assertTrue(!doc.wasModified());
        // Index 0 is the only open document. With its file gone, answer 0 keeps it open and flags
        // it modified, since its text is no longer on disk.
        this.choice = YES;
        dm.checkForFileModified(0);
        Assert.assertTrue(chose());
        Assert.assertEquals(1, dm.getNumOpenDocuments()); // doc still open
        Assert.assertTrue(doc.wasModified());

    }

    public void testDeletedByOtherAppKeepOpen() throws BadLocationException {
    
        saveAs();
        deleteFile();

        // file has now been deleted, but check for that
        Assert.assertEquals(1, dm.getNumOpenDocuments());
        Assert.assertTrue(!doc.wasModified());
        // Answer NO closes the document whose file was deleted.
        this.choice = NO;
        dm.checkForFileModified(0);
        Assert.assertTrue(chose());
        Assert.assertEquals(0, dm.getNumOpenDocuments()); // doc closed

    }

    public void testChangedByOtherAppReload() throws BadLocationException, IOException {
    
        saveAs();

        // Rewrites the saved file with TEXT2 without going through the manager.
        writeFile();

        Assert.assertTrue(!doc.wasModified()); // should not be modified yet
        String before = doc.toString();
        // Answer 0 reloads from disk, replacing the text and clearing the modified flag.
        this.choice = YES; // reload
        dm.checkForFileModified(0);
        Assert.assertTrue(chose());
        Assert.assertTrue(!doc.wasModified()); // no longer modified after reload
        String after = doc.toString();
        Assert.assertTrue(!before.equals(after)); // content changed after reload
        deleteFile();

    }

    public void testChangedByOtherAppNoReload() throws BadLocationException, IOException {
    
        saveAs();
        
        writeFile();
        
        Assert.assertTrue(!doc.wasModified()); // should not be modified yet
        String before = doc.toString();
        // Answer NO keeps the in-memory text, which now differs from disk, so the document counts
        // as modified.
        this.choice = NO; // don't reload
        dm.checkForFileModified(0);
        Assert.assertTrue(chose());
        Assert.assertTrue(doc.wasModified()); // still considered modified
        String after = doc.toString();
        Assert.assertEquals(before, after); // content not changed
    
        deleteFile();
    }
    
    private void writeFile() throws IOException {

        File f = new File(fileName);
        long mod = f.lastModified();

        PrintStream s;
        s = new PrintStream(new FileOutputStream(f));
        s.println(TEXT2); // do a write overriding the previous content
        s.flush();
        s.close();

        // Sets the time one second past its value before the write, so the check sees a newer
        // timestamp even when the rewrite lands in the same timestamp tick as the save.
        mod += 1000L; // force file "modified" to be ahead by 1 second
        f.setLastModified(mod);

    }

    /**
     * Counts every call. Only the first returns choice; later ones return CANCEL, which ends any
     * repeated prompting.
     */
    public int choose(int optionType, String title, String msg) {
        
        numChoicesMade++;

        if (numChoicesMade > 1)
            return CANCEL;

        return this.choice;

    }

    // the FileChooser interface
    public FileStorageLocation chooseFile(StorageLocation storage, int operation,
                                          FileType fileType) {
        
        // Recorded so tests can tell whether a file would have been asked for.
        choseFile = true;
        // A null fileName acts as a cancelled dialog and yields null. Otherwise the storage is
        // made straight from fileName with no further prompt.
        if (fileName == null) {
            // user cancelled, like JFileChooser does
            return null;
        }
        else {
            // just create from fileName without any further user interaction
            return dm.tryCreateStorage(operation, new File(fileName), fileType);
        }
    }

    /**
     * Only records that a message was shown; nothing is displayed.
     */
    public void showMessage(String title, String msg) {
        showedMessage = true;
        this.message = msg;
    }
    
    private boolean chose() {
        if (numChoicesMade > 0)
            return true;
        else
            return false;
    }

    public ParsedDocument openDocument(String fileName) {        
        return (ParsedDocument) dm.openFile(FileType.UNPARSED_DOC_TYPE, fileName);
    }

    public ParsedDocument newDocument() {        
        return (ParsedDocument) dm.newFile(FileType.UNPARSED_DOC_TYPE);
    }

}
