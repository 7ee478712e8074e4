/*
 * Collects the suites of the five piece-table test classes into one JUnit suite, so that a single
 * run covers positions, the table and its character iterator.
 */
package com.torrolix.piecetable;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class TestStorage extends TestCase
{
    public TestStorage(final String name)
    {
        super(name);
    }

    public static Test suite ()
    {
        final TestSuite suite =
          new TestSuite ("com.torrolix.piecetable tests");

        suite.addTest (TestPiecePosition.suite());
        suite.addTest (TestHardPiecePosition.suite());
        suite.addTest (TestSoftPiecePosition.suite());
        suite.addTest (TestPieceTable.suite());
	suite.addTest (TestPieceTableCharIterator.suite());
        return suite;
    }
}
