package com.torrolix.storage;

import java.io.IOException;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Test cases for the storage package.
 */
public class TestStorage extends TestCase {
    /**
     * Relative paths, resolved against the working directory when canonicalized.
     */
    private static final String FILE_NAME1 =
            "src/main/java/com/torrolix/storage/TestStorage.java";
    /**
     * The "com/.." step cancels out, so once canonicalized this names the same file as FILE_NAME1.
     */
    private static final String FILE_NAME2 =
            "src/main/java/com/../com/torrolix/storage/TestStorage.java";

    /*
     * Setup and test harness.
     */

    public TestStorage(String name) {
        super(name);
    }

    // This is a more 'human' way to declare the order of tests, rather than JUnit's
    // default which sorts the methods alphabetically.
    public static Test suite() {
        TestSuite suite = new TestSuite("com.torrolix.storage tests");
        suite.addTest(new TestStorage("testFileStorageEqual"));
        return suite;
    }

    protected void setUp() {
    }

    /*
     * Tests.
     */

    public void testFileStorageEqual() throws IOException {
        FileStorageLocation loc1 = new FileStorageLocation(FILE_NAME1);
        FileStorageLocation loc2 = new FileStorageLocation(FILE_NAME2);
        // The raw strings differ, so this holds only because the constructor stores canonical
        // files.
        assertEquals(loc1, loc2);
    }
}
