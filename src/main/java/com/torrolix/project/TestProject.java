/*
 * Exercises Project end to end against an in-memory StringStorageLocation and a TestFileSystem.
 * setUp builds a fresh Project before each test and keeps its entry list and file spec, so the
 * tests change the project through those references. The XML tests write a project out and read it
 * into a second Project, then compare the two. The update tests scan a source tree and check the
 * entries and the tree nodes that result, and a keyboard test checks letter navigation in an
 * ActionList. The class is itself the Chooser and progress listener given to proj.update, and it
 * answers every question with true.
 */
package com.torrolix.project;

import com.torrolix.document.DocumentLineMap;
import com.torrolix.document.ParsedDocument;
import com.torrolix.gui.ActionList;
import com.torrolix.storage.StorageLocation;
import com.torrolix.storage.StringStorageLocation;

import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.Iterator;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Project tests.
 */
public class TestProject extends TestCase implements Chooser, UpdateProgressListener {
    public static final String PROJ_DIR = "X:/XYZ/PROJ";
    public static final String PROJ_FILE = "abc.XML";
    public static final String FILE_DIR = "../src";
    public static final String JAVA_EXT = "JAVA";
    public static final String FIRST_PARSED_FILE = "1.ZIP";
    /**
     * update() expects this parsed file to be absent before proj.update and present after it, so
     * it is the marker that parsing ran.
     */
    public static final String FIRST_PARSED_FILE_FULL =
            Project.buildFileName(PROJ_DIR, FIRST_PARSED_FILE);
    public static final String NL = "\n";
    public static final String CLASS_LINE_1 = "public class test {" + NL;
    /**
     * testLoadParsed expects the parsed file to hold exactly this text: split after each "\n" it
     * gives 7 lines (class line, blank, method line, blank, "}", blank, "}"), which matches the
     * element count of 7 asserted on the line map.
     */
    public static final String CLASS =
            CLASS_LINE_1 + NL +
            "public void test1(){" + NL +
            NL +
            "}" + NL +
            NL +
            "}";
    public static final String[] DIRS = { "a", "b", "c" };
    /**
     * Two of the subdirectory names repeat DIRS[1] and DIRS[2], so the same names appear both as
     * directories and as subdirectories in the test tree.
     */
    public static final String[] SUBDIRS = { DIRS[1], DIRS[2], "d" };
    /**
     * Two names end in ".java" and one in ".javax", so a scan for JAVA is expected to keep 3 - 1 =
     * 2 entries.
     */
    public static final String[] ENTRIES = {
                "abc.java",
                "def.javax",
                "ghi.java"
    };

    /*
     * Setup and test harness.
     */

    public TestProject(String name) {
        super(name);
    }

    // This is a more 'human' way to declare the order of tests, rather than JUnit's
    // default which sorts the methods alphabetically.
    public static Test suite() {
        // Runs the tests in the order listed rather than the alphabetical order JUnit would use.
        TestSuite suite = new TestSuite("com.torrolix.project tests");
        suite.addTest(new TestProject("testWriteXML"));
        suite.addTest(new TestProject("testWriteEmptySpec"));
        suite.addTest(new TestProject("testUpdate"));
        suite.addTest(new TestProject("testUpdateNotRecursive"));
        suite.addTest(new TestProject("testUpdateRemoveMissing"));
        suite.addTest(new TestProject("testLetterJumpTopLevel"));
        suite.addTest(new TestProject("testParse"));
        suite.addTest(new TestProject("testLoadParsed"));
        return suite;
    }

    protected void setUp() {
        proj = new Project();
        fileSpec = proj.getFileSpec();
        entryList = proj.getEntryList();
        // Only initialize stuff we need for every test here.
        testFileSys = new TestFileSystem(PROJ_DIR, FILE_DIR, DIRS, ENTRIES, SUBDIRS);
        // The same location is the write-then-read target in the XML tests and the unparsed
        // storage in testLoadParsed.
        storageLoc = new StringStorageLocation("test.java");
    }

    /*
     * Tests.
     */

    public void testWriteXML() throws Exception {
        fileSpec.setFileDir(FILE_DIR);
        fileSpec.setRecursive(false);
        fileSpec.setFileExtension(JAVA_EXT);
        entryList.setLastID(369);
        addEntry(ENTRIES[0]);
        addEntry(ENTRIES[1]);
        addEntry(ENTRIES[2]);
        ProjectOutputter out = new ProjectOutputter();
        ProjectInputter in = new ProjectInputter();
        // One StringStorageLocation gets the output and then feeds the input of a new Project, so
        // checkEqual sees only what survives a write and a read.
        proj.setStorage(storageLoc);
        out.output(proj);
        Project proj2 = new Project();
        proj2.setStorage(storageLoc);
        in.input(proj2);
        checkEqual(proj, proj2);
    }

    /** A project saved before its spec is filled in opens again with the same empty spec. */
    public void testWriteEmptySpec() throws Exception {
        proj.erase();
        proj.setStorage(storageLoc);
        new ProjectOutputter().output(proj);
        Project proj2 = new Project();
        proj2.setStorage(storageLoc);
        new ProjectInputter().input(proj2);
        checkEqual(proj, proj2);
    }

    private void addEntry(String entryName) {
        // Project.canParse decides each entry's parse flag from its name.
        entryList.addEntry(entryList.createEntry(entryName, Project.canParse(entryName)));
    }

    private static void checkEqual(Project oldProj, Project newProj) {
        // Checks that the two projects are separate objects, so the equality checks that follow
        // cannot pass just by comparing a project with itself.
        assertTrue(oldProj != newProj);
        assertEquals(oldProj.toString(), newProj.toString());
        assertTrue(oldProj.equalsProject(newProj));
    }

    public void testUpdate() throws IOException {
        update();
        assertEquals(ENTRIES.length - 1, entryList.getNumEntries());
        Iterator i = entryList.iterateEntries();
        while (i.hasNext()) {
            ProjectEntry entry = (ProjectEntry)i.next();
            assertEquals(JAVA_EXT, entry.getFileExtension());
        }
    }

    public void testParse() throws IOException {
        // Takes the file count before update, because parsing adds one file for each parseable
        // entry: here 2 more.
        int numFiles = testFileSys.files.size();
        update();
        // Creates number of parsed files equal to entries with parseable extension.
        assertEquals(numFiles + ENTRIES.length - 1, testFileSys.files.size());
    }

    /** Without subdirectories the files of the source directory itself are still listed. */
    public void testUpdateNotRecursive() throws IOException {
        // Points the scan at the first directory only; with recursion off, its subdirectories are
        // skipped.
        fileSpec.setFileDir(Project.buildFileName(FILE_DIR, DIRS[0]));
        fileSpec.setRecursive(false);
        fileSpec.setFileExtension(JAVA_EXT);
        proj.setStorage(new StringStorageLocation(Project.buildFileName(PROJ_DIR, PROJ_FILE)));
        proj.setFileSystem(testFileSys);
        proj.update(this, this);
        // Only the first entry stands in that directory; the others are in its subdirectories.
        assertEquals(1, entryList.getNumEntries());
    }

    /**
     * An entry whose source file is gone, and which the user removes, leaves the tree too, with
     * the directories that held nothing else.
     */
    public void testUpdateRemoveMissing() throws IOException {
        update();
        // Renaming the third file to ".javax" leaves only "abc.java" matching JAVA. Because choose
        // answers true, the entry whose source is gone is removed.
        String[] files = { ENTRIES[0], ENTRIES[1], "ghi.javax" };
        proj.setFileSystem(new TestFileSystem(PROJ_DIR, FILE_DIR, DIRS, files, SUBDIRS));
        proj.update(this, this);
        assertEquals(1, entryList.getNumEntries());
        BranchNode dir = (BranchNode)((BranchNode)entryList.getRoot()).get(DIRS[0]);
        // The subdirectory is expected to be gone, since the removed entry was all it held.
        assertNull(dir.get(DIRS[1]));
        assertEquals(1, dir.getEntriesNode().getChildCount());
        // A name that is not in the list removes nothing.
        assertNull(entryList.removeEntry(ENTRIES[1]));
    }

    /**
     * A typed letter in the file list passes over the unnamed folder of the top-level entries, and
     * finds the first item when nothing is selected.
     */
    public void testLetterJumpTopLevel() {
        addEntry("top.java");
        // One entry sits at the top level and one under DIRS[0], so the root holds both a
        // directory and top-level entries.
        addEntry(Project.buildFileName(DIRS[0], ENTRIES[0]));
        ActionList list = new ActionList(null);
        ((BranchNode)entryList.getRoot()).getEntriesNode().setListDataFor(list);
        // With item 1 selected, typing 'a' is expected to keep index 1, so the search does not
        // move to index 0.
        list.setSelectedIndex(1);
        list.keyPressed(new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'));
        assertEquals(1, list.getSelectedIndex());
        // With nothing selected the search covers the first item too.
        ((BranchNode)((BranchNode)entryList.getRoot()).get(DIRS[0])).getEntriesNode().setListDataFor(list);
        list.clearSelection();
        list.keyPressed(new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'));
        assertEquals(0, list.getSelectedIndex());
    }

    private void update() throws IOException {
        // Starts from an empty project so the entry counts checked by the callers come from this
        // scan alone.
        proj.erase();
        assertEquals(0, entryList.getNumEntries());
        fileSpec.setFileDir(FILE_DIR);
        fileSpec.setRecursive(true);
        fileSpec.setFileExtension(JAVA_EXT);
        proj.setStorage(new StringStorageLocation(Project.buildFileName(PROJ_DIR, PROJ_FILE)));
        proj.setFileSystem(testFileSys);
        TestFile file = getFirstFile();
        // The parsed file must not exist yet; this needs the fresh TestFileSystem that setUp
        // creates.
        assertNull(file);
        proj.update(this, this);
        file = getFirstFile();
        assertNotNull(file);
    }

    private TestFile getFirstFile() {
        return testFileSys.getFile(FIRST_PARSED_FILE_FULL);
    }

    public void testLoadParsed() throws IOException {
        update();
        TestFile file = getFirstFile();
        ParsedDocument doc = new ParsedDocument();
        DocumentLineMap map = doc.getLineMap();
        // A new document starts with empty text.
        assertEquals("", doc.getText());
        assertEquals("", doc.toString());
        doc.setStorage(storageLoc);
        // The text is read from the parsed file that update produced, while storageLoc serves only
        // as the document's unparsed storage.
        doc.setParsedStorage(file);
        doc.open();
        assertEquals(CLASS, doc.getText());
        assertEquals(CLASS, doc.toString());
        assertEquals(7, map.getElementCount());
        // The first line map element keeps its trailing newline.
        assertEquals(CLASS_LINE_1, map.getElement(0).toString());
    }

    /*
     * Stubs.
     */

    public boolean choose(int question, StorageLocation unparsedFile, StorageLocation parsedFile) {
        // Answers yes to every question that update asks, including whether to remove entries
        // whose source files are missing.
        return true;
    }

    public void progressStart() {
    }

    public void progressUpdate(StorageLocation storage) {
    }

    public void progressDone() {
    }

    /*
     * Attributes.
     */

    private Project proj;
    /**
     * These fields are replaced in setUp before each test, so no state carries over between tests.
     */
    private ProjectEntryList entryList;
    private ProjectFileSpec fileSpec;
    private TestFileSystem testFileSys;
    private StringStorageLocation storageLoc;
}
