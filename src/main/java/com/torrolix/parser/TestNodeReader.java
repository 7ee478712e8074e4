/*
 * Parses a fixed Java source into a CompilationUnit with the shared test parser and reads it back
 * through a NodeReader in chunks of 95 characters. Each chunk must match the same part of the
 * node's toString text. The tests cover the first chunk, the second chunk, reading until -1, and a
 * read after the end.
 */
package com.torrolix.parser;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Test case for com.torrolix.parser.NodeReader.
 */
public class TestNodeReader extends TestCase {
    public TestNodeReader(String name) {
        super(name);
    }

    public static Test suite() {
        TestSuite suite = new TestSuite("com.torrolix.parser.NodeReader tests");
        suite.addTest(new TestNodeReader("testFirstRead"));
        suite.addTest(new TestNodeReader("testSecondRead"));
        suite.addTest(new TestNodeReader("testReadFull"));
        suite.addTest(new TestNodeReader("testReadPastEnd"));
        return suite;
    }

    protected void setUp() throws ParseException
    {
        // The source mixes tabs, block comments and line comments, so the text read back includes
        // the whitespace and comments held in the tree.
        String text = "package com.torrolix.parser;\npublic class\ntest1\textends\t\ttest0\n\t\timplements\ttestA, testB {\n\tpublic /* 2c */ static /* 2d */ void\t//\t\t\n\tmain /* 3a */ (  /* 3b */ String[] /* 3c */   args)\t//4\t\t\n\tthrows /*****/ Exception {\t//5\t*\t\n\t\tfor (int  i = 0; i < 5; i++) {//\n\t\t\tjava.lang.Integer  i2 = new java.lang.Integer(i);\n\t\t\tint[]  i3 = {0, 1};\n\t\t\tSystem.out.println(i);\n\t\t\tfor(;;);\n\t\t\tboolean  t = true;\n\t\t\tObject  o = null;//\n\t\t}\t//6!\n\t}\n}\n//8!\n";
        node = new CompilationUnit(TestJavaParser.parser).parse(text);
        reader = new NodeReader(node);
        // The chunk buffer holds NUM1 characters, so each read returns at most 95.
        chars = new char[NUM1];
        chars2 = new char[node.getLength() + COMMENT.length()];
    }

    public void testFirstRead()
    {
        String s = node.toString();
        s = s.substring(0, NUM1);
        int numRead = reader.read(chars);
        assertEquals(NUM1, numRead);
        assertEquals(s, new String (chars, 0, numRead));
    }

    public void testSecondRead()
    {
        // Running the first read first makes this read continue at offset 95, so it must match
        // characters 95 to 190.
        testFirstRead();
        String s = node.toString();
        s = s.substring(NUM1, NUM2);
        int numRead = reader.read(chars);
        assertEquals(NUM1, numRead);
        assertEquals(s, new String (chars, 0, numRead));
    }

    public void testReadFull()
    {
        String nodeStr = node.toString();
        String totStr = "";
        int numRead = 0;
        int totRead = 0;
        // read returns -1 at the end; the chunks are joined and must equal the whole text in
        // length and content.
        while ((numRead = reader.read(chars)) != -1) {
            totRead += numRead;
            totStr += new String (chars, 0, numRead);
        }

        assertEquals(nodeStr.length(), totRead);
        assertEquals(nodeStr.length(), totStr.length());
        assertEquals(nodeStr, totStr);
    }

    public void testReadPastEnd()
    {
        testReadFull();
        // After the reader is exhausted, a further read still returns -1.
        assertEquals(-1, reader.read(chars));
    }

    private NodeReader reader;
    private char[] chars;
    private char[] chars2;
    private SimpleNode node;

    private static final String COMMENT = "/*******************/";
    private static final int SIZE = 95;
    private static final int NUM1 = SIZE;
    private static final int NUM2 = 2 * SIZE;
}
