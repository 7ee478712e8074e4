/*
 * Checks the whitespace factory: an unknown kind code must throw, a cached single space has count
 * 1 and prints as one space, adding a run to itself leaves it unchanged and yields a count-2 run,
 * and mixing kinds yields null.
 */
package com.torrolix.parser;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class TestWhitespace
					extends TestCase
{
	public TestWhitespace( String name )
	{
		super(name);
	}
	
	public static Test suite()
	{
		TestSuite suite = new TestSuite("Whitespace tests");
		suite.addTest(new TestWhitespace("testWhitespace"));
		return suite;
	}
	
	protected void setUp()
	{
	}
	
	public void testWhitespace()
	{
		try {
			// 5 is not a valid whitespace kind
			Whitespace.getWhitespace( parser.getWhitespaceCache(), 5 );
			// Reached only if the factory returned, so the test fails when kind 5 is accepted.
			Assert.fail();
		}
		catch ( RuntimeException e ) {
			// ok
		}
		
		Whitespace ws1 = Whitespace.getWhitespace( parser.getWhitespaceCache(), 1 );
		Assert.assertEquals( 1, ws1.getCount() );
		Assert.assertEquals( SPACE_STR, ws1.toString() );
		
		// Adding ws1 to itself must give a new count-2 instance while ws1 stays at count 1,
		// because the instances are shared through the cache.
		Whitespace ws2 = ws1.add( parser.getWhitespaceCache(), ws1 );
		Assert.assertEquals( 1, ws1.getCount() );
		Assert.assertEquals( SPACE_STR, ws1.toString() );
		Assert.assertEquals( 2, ws2.getCount() );
		Assert.assertEquals( SPACE_STR + SPACE_STR, ws2.toString() );
		
		Whitespace tabs = Whitespace.getWhitespace( parser.getWhitespaceCache(), 2 );
		// Kind 2 is a tab, so joining it to a space run gives null.
		Assert.assertNull( ws1.add( parser.getWhitespaceCache(), tabs ) );
	}
	
	/**
	 * Uses the same parser as TestJavaParser, so all of these lookups share one whitespace cache
	 * map.
	 */
	public static final JavaParser parser = TestJavaParser.parser;
	
	public static final String SPACE_STR = TestJavaParser.SPACE_STR;
}
