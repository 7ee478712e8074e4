package com.torrolix.util;

import java.text.CharacterIterator;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/** Tests Buffer. */
public class TestBuffer extends TestCase {

  private static final String TEXT1 = "abc";
  private static final String TEXT2 = "def";
  private static final String TEXT = TEXT1 + TEXT2;

  /**
   * Create an instance of TestBuffer.
   *
   * @param name The name of the test.
   */
  public TestBuffer(String name) {
    super(name);
  }

  /**
   * Returns a set of test cases for this test.
   */
  public static Test suite() {
    TestSuite suite = new TestSuite("com.torrolix.util.TestBuffer tests");
    suite.addTest(TestUtilities.suite());
    return suite;
  }

  /**
   * Initializes the test.
   */
  protected void setUp() {
    // Each test starts with a fresh Buffer holding "abcdef" built from two appends. The assertion
    // checks append and toString before any test runs.
    buf = new Buffer();
    buf.append(TEXT1);
    buf.append(TEXT2);
    Assert.assertEquals(TEXT, buf.toString());
  }

  private Buffer buf;
  private CharacterIterator ci;

}
