package com.torrolix.parser;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Test case for com.torrolix.parser.Keyword.
 */
public class TestKeyword extends TestCase
    implements JavaParserConstants
{
    public TestKeyword(String name) {
        super(name);
    }

    public static Test suite() {
        TestSuite suite = new TestSuite("Keyword tests");
        suite.addTest(new TestKeyword("testKeyword"));
        return suite;
    }

    
    protected void setUp()
    {
    }

    public void testKeyword()
    {
        // The PUBLIC keyword must map to the text public in the parser's keyword cache, as returned
        // by toString.
        Keyword k = Keyword.getKeyword(JavaParser.getKeywordCache(), JavaParserConstants.PUBLIC);
        assertEquals("public", k.toString());
    }

}
