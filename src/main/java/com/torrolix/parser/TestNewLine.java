/*
 * Checks that NewLine.getNewLine rejects one argument with a RuntimeException. It also checks that
 * combining two single-count NewLine values from the shared parser's cache with add gives a count
 * of 2.
 */
package com.torrolix.parser;

import java.util.Map;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Test case for com.torrolix.parser.NewLine.
 */
public class TestNewLine extends TestCase {
    public TestNewLine(String name) {
        super(name);
    }

    public static Test suite() {
        TestSuite suite = new TestSuite("NewLine tests");
        suite.addTest(new TestNewLine("testInvalidChar"));
        suite.addTest(new TestNewLine("testAdd"));
        return suite;
    }

    protected void setUp()
    {
    }

    public void testInvalidChar()
    {
        try {
            // Argument 1 must throw; reaching fail() means no exception was raised.
            NewLine.getNewLine(TestJavaParser.parser.getNewLineCache(), 1);
            fail();
        }
        catch (RuntimeException expected) {}
    }

    public void testAdd()
    {
        Map cache = TestJavaParser.parser.getNewLineCache();
        NewLine nl1 = NewLine.getNewLine(cache, 5);
        NewLine nl2 = NewLine.getNewLine(cache, 5);
        assertEquals(1, nl1.getCount());
        assertEquals(1, nl2.getCount());
        NewLine nl3 = nl1.add(cache, nl2);
        assertEquals(2, nl3.getCount());

        NewLine retNL1 = NewLine.getNewLine(cache, 4);
        NewLine retNL2 = NewLine.getNewLine(cache, 4);
        assertEquals(1, retNL1.getCount());
        assertEquals(1, retNL2.getCount());
        NewLine retNL3 = retNL1.add(cache, retNL2);
        assertEquals(2, retNL3.getCount());
    }

    public static final String LF_STR = "\n";
    public static final String CR_STR = "\r";
}
