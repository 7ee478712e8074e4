/*
 * Gathers the JUnit 3 suites of the listed torrolix packages into one suite, so a runner given
 * this class runs all of them in one pass.
 */
package com.torrolix;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class TestAll extends TestCase {

    public TestAll(String name) {
        super(name);
    }

    /**
     * JUnit 3 runners find this static method by name. Each suite comes from its package's own
     * static suite() method and runs in the order added. The two TestStorage classes share a
     * simple name, so the full package names keep them apart.
     */
    public static Test suite(){
        TestSuite suite = new TestSuite("All torrolix tests");
        suite.addTest(com.torrolix.parser.TestParser.suite());
        suite.addTest(com.torrolix.piecetable.TestStorage.suite());
        suite.addTest(com.torrolix.editor.TestEditor.suite());
        suite.addTest(com.torrolix.storage.TestStorage.suite());
        suite.addTest(com.torrolix.document.TestDocument.suite());
        suite.addTest(com.torrolix.util.TestBuffer.suite());
        suite.addTest(com.torrolix.project.TestProject.suite());
        suite.addTest(com.torrolix.classfile.TestClassFile.suite());
        suite.addTest(com.torrolix.symbol.TestSymbolTable.suite());
        suite.addTest(com.torrolix.xml.TestXML.suite());

        return suite;

    }

}
