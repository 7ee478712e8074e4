/*
 * Checks that UnparsedText returns its text from toString. It also checks that split(1) gives a
 * one-character head and the remaining tail while the split piece keeps its full text. Splitting
 * is applied twice to show that a piece produced by a split can itself be split.
 */
package com.torrolix.parser;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Test case for com.torrolix.parser.UnparsedText.
 */
public class TestUnparsedText extends TestCase {
    public TestUnparsedText(String name) {
        super(name);
    }

    public static Test suite() {
        TestSuite suite = new TestSuite("UnparsedText tests");
        suite.addTest(new TestUnparsedText("testUnparsedText"));
        suite.addTest(new TestUnparsedText("testUnparsedTextSplit"));
        return suite;
    }

    protected void setUp()
    {
        unparsed = new UnparsedText(TEXT3);
    }

    public void testUnparsedText()
    {
        String unparsedStr = unparsed.toString();
        assertEquals(TEXT3, unparsedStr);
        assertEquals(TEXT3.length(), unparsedStr.length());
    }

    public void testUnparsedTextSplit()
    {
        String A = "a";
        String B = "b";
        String C = "c";
        String D = "d";
        UnparsedText p1 = new UnparsedText(A + B + C + D);
        // Splitting "abcd" at 1 gives "a" and "bcd".
        UnparsedText[] parr1 = p1.split(1);
        UnparsedText p2 = parr1[0];
        UnparsedText p3 = parr1[1];
        assertEquals(A + B + C + D, p1.toString());
        assertEquals(A, p2.toString());
        assertEquals(B + C + D, p3.toString());
        // Splitting the tail again gives "b" and "cd"; p1 and p3 still read "abcd" and "bcd".
        UnparsedText[] parr2 = p3.split(1);
        UnparsedText p4 = parr2[0];
        UnparsedText p5 = parr2[1];
        assertEquals(A + B + C + D, p1.toString());
        assertEquals(A, p2.toString());
        assertEquals(B + C + D, p3.toString());
        assertEquals(B, p4.toString());
        assertEquals(C + D, p5.toString());
    }

    public static final String TEXT1A = "a";
    public static final String TEXT1B = "aaaa";
    public static final String TEXT1 = "aaaaa";
    public static final String TEXT2 = "ccccc";
    /**
     * TEXT3 is TEXT1 followed by TEXT2.
     */
    public static final String TEXT3 = "aaaaaccccc";
    private UnparsedText unparsed;
}
