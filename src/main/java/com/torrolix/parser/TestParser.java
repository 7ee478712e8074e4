/*
 * Gathers the suites of the parser test classes (NodeReader, UnparsedText, SimpleNode, Whitespace,
 * NewLine, Keyword and JavaParser) into one suite so they run together.
 */
package com.torrolix.parser;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Test case for com.torrolix.parser.*.
 */
public class TestParser extends TestCase {
    public TestParser(String name) {
        super(name);
    }

    public static Test suite() {
        TestSuite suite = new TestSuite("com.torrolix.parser tests");
        suite.addTest(TestNodeReader.suite());
        suite.addTest(TestUnparsedText.suite());
        suite.addTest(TestSimpleNode.suite());
        suite.addTest(TestWhitespace.suite());
        suite.addTest(TestNewLine.suite());
        suite.addTest(TestKeyword.suite());
        suite.addTest(TestJavaParser.suite());
        return suite;
    }

}
