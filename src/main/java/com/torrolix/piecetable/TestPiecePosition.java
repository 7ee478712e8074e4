/*
 * Unit tests that build HardPiecePosition objects on an empty PieceTable and check how
 * PiecePosition reports its start location, its offset and its active state, and how compareTo
 * orders positions. setUp creates one position from -2/-2 that the tests expect to be inactive,
 * and three active positions from the startLoc/loc fields. suite() runs the four test methods by
 * name, so a new test method must also be added there.
 */
package com.torrolix.piecetable;

import javax.swing.text.BadLocationException;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class TestPiecePosition extends TestCase
{
    private PieceTable pt;
    private PiecePosition pos1;
    private PiecePosition pos2;
    private PiecePosition posEqual;
    private PiecePosition posSameName;

    public TestPiecePosition(final String name)
    {
        super(name);
    }

    public static Test suite ()
    {
        final TestSuite suite =
          new TestSuite ("PiecePosition tests");

        suite.addTest (new TestPiecePosition("testGetStartLocation"));
        suite.addTest (new TestPiecePosition("testActive"));
        suite.addTest (new TestPiecePosition("testGetOffset"));
        suite.addTest (new TestPiecePosition("testCompareTo"));
        return suite;
    }

    protected void setUp () throws BadLocationException
    {
        pt = new PieceTable();

        // The tests expect -2/-2 to give an inactive position even though true is passed, so both
        // getters must throw IllegalStateException.
        pos1 = new HardPiecePosition(pt, -2, -2, PiecePosition.FORWARD, true);
        pos2 = new HardPiecePosition(pt, startLoc, loc, PiecePosition.FORWARD, true);
        posEqual = new HardPiecePosition(pt, startLoc, loc, PiecePosition.FORWARD, true);
        // Shifted by one in both start location and offset (3 and 4 instead of 2 and 3), so
        // testCompareTo can check that it does not compare equal to posEqual.
        posSameName = new HardPiecePosition(pt, startLoc+1, loc+1, PiecePosition.FORWARD, true);
    }

    /*
     * Test method for 'com.torrolix.piecetable.PiecePosition.getStartLocation()'
     */
    public void testGetStartLocation ()
    {
        try
	{
            pos1.getStartLocation();
            Assert.fail();
	}
        catch (final IllegalStateException ex)
	{
	}
        Assert.assertEquals(startLoc, pos2.getStartLocation());
    }

    /*
     * Test method for 'com.torrolix.piecetable.PiecePosition.isActive()'
     */
    public void testActive ()
    {
        Assert.assertTrue(! pos1.isActive());
        Assert.assertTrue(pos2.isActive());
        // Deactivating an active position must make both getters throw, just as they do for pos1.
        pos2.setActive(false);
        Assert.assertTrue(! pos2.isActive());
        try
	{
            pos2.getStartLocation();
            Assert.fail();
	}
        catch (final IllegalStateException ex)
	{
	}
        try
	{
            pos2.getOffset();
            Assert.fail();
	}
        catch (final IllegalStateException ex)
	{
	}
    }

    /*
     * Test method for 'com.torrolix.piecetable.PiecePosition.getOffset()'
     */
    public void testGetOffset ()
    {
        try
	{
            pos1.getOffset();
            Assert.fail();
	}
        catch (final IllegalStateException ex)
	{
	}
        Assert.assertEquals(loc, pos2.getOffset());
    }

    /*
     * Test method for 'com.torrolix.piecetable.PiecePosition.compareTo()'
     */
    public void testCompareTo ()
    {
        final PiecePosition posBefore = new HardPiecePosition(pt, startLoc, startLoc, PiecePosition.FORWARD, true);
        final PiecePosition posAfter = new HardPiecePosition(pt, startLoc, loc + 1, PiecePosition.FORWARD, true);
        // Same start and offset as pos2 but with BACKWARD bias; the assertions below expect equal
        // offsets yet still order it before pos2, in both directions of compareTo.
        final PiecePosition posBiasBack = new HardPiecePosition(pt, startLoc, loc, PiecePosition.BACKWARD, true);
        Assert.assertTrue(posBefore.compareTo(pos2) < 0);
        Assert.assertTrue(posEqual.compareTo(pos2) == 0);
        Assert.assertTrue(posAfter.compareTo(pos2) > 0);
        Assert.assertEquals(posBiasBack.getOffset() ,pos2.getOffset());
        Assert.assertTrue(posBiasBack.compareTo(pos2) < 0);
        Assert.assertTrue(pos2.compareTo(posBiasBack) > 0);
        Assert.assertTrue(posEqual.compareTo(posSameName) != 0);
    }

    /**
     * Field initializers run when each test object is built, before JUnit calls setUp, so setUp
     * can use these values although they are declared last.
     */
    private int startLoc = 2, loc = 3;
}
