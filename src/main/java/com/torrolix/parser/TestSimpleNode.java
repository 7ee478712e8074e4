/*
 * Checks that SimpleNode keeps child start offsets correct as pieces are prepended, replaced and
 * appended, including when a nested node grows. It also checks that a node and a leaf in the same
 * position make two trees unequal. setUp gives each test fresh parentless nodes with the UNKNOWN
 * id and four UnparsedText pieces of lengths 3 to 6.
 */
package com.torrolix.parser;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Test case for com.torrolix.parser.SimpleNode.
 */
public class TestSimpleNode extends TestCase {
    public TestSimpleNode(String name) {
        super(name);
    }

    public static Test suite() {
        TestSuite suite = new TestSuite("com.torrolix.parser.SimpleNode tests");
        suite.addTest(new TestSimpleNode("testStartLocationAdd"));
        suite.addTest(new TestSimpleNode("testStartLocationSet"));
        suite.addTest(new TestSimpleNode("testStartLocationNodeAdd"));
        suite.addTest(new TestSimpleNode("testEqualsNodeAndLeaf"));
        return suite;
    }

    protected void setUp()
    {
        node1 = new SimpleNode(null, SimpleNode.UNKNOWN);
        node2 = new SimpleNode(null, SimpleNode.UNKNOWN);
        text1 = new UnparsedText(TEXT1);
        text2 = new UnparsedText(TEXT2);
        text3 = new UnparsedText(TEXT3);
        text4 = new UnparsedText(TEXT4);
    }

    public void testStartLocationAdd()
    {
        // Invariant
        assertEquals(0, text1.getStartOffset());
        assertEquals(0, text2.getStartOffset());

        // addFirst
        node1.prependChild(text1);
        assertEquals(0, text1.getStartOffset());
        assertEquals(0, text2.getStartOffset());

        // addFirst
        node1.prependChild(text2);
        // Prepending "bbbb" (4 characters) moves "aaa" from 0 to 4.
        assertEquals(TEXT2.length(), text1.getStartOffset());
        assertEquals(0, text2.getStartOffset());

        // addFirst
        node1.prependChild(text3);
        // Prepending "ccccc" moves both: "bbbb" to 5 and "aaa" to 9.
        assertEquals(TEXT2.length() + TEXT3.length(), text1.getStartOffset());
        assertEquals(TEXT3.length(), text2.getStartOffset());
    }

    public void testStartLocationSet()
    {
        testStartLocationAdd();

        // Replacing the first child "ccccc" with "dddddd" is a delta of 1, so "bbbb" goes to 6 and
        // "aaa" to 10.
        node1.setChild(text4);
        assertEquals(TEXT2.length() + TEXT4.length(), text1.getStartOffset());
        assertEquals(TEXT4.length(), text2.getStartOffset());
    }

    public void testStartLocationNodeAdd()
    {
        node1.appendChild(text1);
        assertEquals(0, text1.getStartOffset());

        node1.appendChild(node2);
        assertEquals(0, text1.getStartOffset());
        assertEquals(TEXT1.length(), node2.getStartOffset());

        node1.appendChild(text2);
        assertEquals(0, text1.getStartOffset());
        assertEquals(TEXT1.length(), node2.getStartOffset());
        // node2 is still empty, so text2 starts where node2 does, at 3.
        assertEquals(TEXT1.length(), text2.getStartOffset());

        // Growing node2 by 5 characters makes node2 ask node1 to shift the pieces after it, so
        // text2 moves to 8 while node2 stays at 3.
        node2.appendChild(text3);
        assertEquals(0, text1.getStartOffset());
        assertEquals(TEXT1.length(), node2.getStartOffset());
        assertEquals(TEXT1.length() + TEXT3.length(), text2.getStartOffset());
    }

    /**
     * A node and a leaf in the same child position make the trees unequal, whichever side holds
     * the node.
     */
    public void testEqualsNodeAndLeaf()
    {
        node1.appendChild(text1);
        node2.appendChild(new SimpleNode(null, SimpleNode.UNKNOWN));
        assertFalse(node1.equalsPiece(node2));
        // Here the left child is a node and the right a leaf, so SimpleNode.equalsPiece receives a
        // piece that is not a SimpleNode and returns false.
        assertFalse(node2.equalsPiece(node1));
    }

    private SimpleNode node1;
    private SimpleNode node2;
    private UnparsedText text1;
    private UnparsedText text2;
    private UnparsedText text3;
    private UnparsedText text4;

    private final static String TEXT1 = "aaa";
    private final static String TEXT2 = "bbbb";
    private final static String TEXT3 = "ccccc";
    private final static String TEXT4 = "dddddd";
}
