/*
 * Tests for SoftPiecePosition, which is anchored to a HardPiecePosition and keeps its start
 * location and offset relative to that anchor. The fields fix the numbers: the anchor's offset
 * hLoc is 3. The soft start location is 3+4=7 and the soft offset is 3+6=9. getStartLocOffset is
 * therefore 4 and getWhere is 9-7=2. Each test checks these derived values, and
 * testIncrementLocation checks them after a shift.
 */
package com.torrolix.piecetable;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class TestSoftPiecePosition extends TestCase
{
    private PieceTable pt;
    private HardPiecePosition hardPos;
    private SoftPiecePosition softPos;

    public TestSoftPiecePosition(final String name)
    {
        super(name);
    }

    public static Test suite ()
    {
        final TestSuite suite =
          new TestSuite ("SoftPiecePosition tests");

        suite.addTest (new TestSoftPiecePosition("testGetStartLocation"));
        suite.addTest (new TestSoftPiecePosition("testGetOffset"));
        suite.addTest (new TestSoftPiecePosition("testGetWhere"));
        suite.addTest (new TestSoftPiecePosition("testIncrementLocation"));
        return suite;
    }

    protected void setUp ()
    {
        pt = new PieceTable();
        hardPos = new HardPiecePosition(pt, hStartLoc, hLoc, PiecePosition.FORWARD, true);
        // The soft position is given the hard position as its anchor together with absolute
        // locations, and the expected values show that it stores them as distances from hLoc.
        softPos = new SoftPiecePosition(pt, PiecePosition.FORWARD, hardPos, sStartLoc, sLoc);
    }

    /*
     * Test method for 'com.torrolix.piecetable.SoftPiecePosition.getStartLocation()'
     */
    public void testGetStartLocation()
    {
        // 7 - 3 = 4, so the stored start-location offset equals diff3.
        Assert.assertEquals(diff3, softPos.getStartLocOffset());
        Assert.assertEquals(sStartLoc, softPos.getStartLocation());
        // A moved piece start is measured from hLoc as well.
        softPos.updateLocation(sStartLoc + 1);
        Assert.assertEquals(sStartLoc + 1, softPos.getStartLocation());
    }

    /*
     * Test method for 'com.torrolix.piecetable.SoftPiecePosition.getOffset()'
     */
    public void testGetOffset ()
    {
        Assert.assertEquals(sLoc, softPos.getOffset());
    }

    /*
     * Test method for 'com.torrolix.piecetable.SoftPiecePosition.getWhere()'
     */
    public void testGetWhere ()
    {
        // Offset 9 minus start location 7 gives 2, which is diff2 - diff3.
        Assert.assertEquals(diff2 - diff3, softPos.getWhere());
    }

    /*
     * Test method for 'com.torrolix.piecetable.SoftPiecePosition.incrementLocation(int, int)'
     */
    public void testIncrementLocation ()
    {
        final int  indexInc = 1, locInc = 2;

        // Shifting by 2 moves the start location and the offset together. So startLocOffset
        // becomes 6, the start location becomes 9 and the offset becomes 11, while getWhere stays
        // 2.
        softPos.incrementLocation(0, locInc);
        Assert.assertEquals(diff3 + locInc, softPos.getStartLocOffset());
        Assert.assertEquals(sStartLoc + locInc, softPos.getStartLocation());
        Assert.assertEquals(sLoc + locInc , softPos.getOffset());
        Assert.assertEquals(diff2 - diff3, softPos.getWhere());
    }

    private int hStartLoc = 2, hLoc = 3;
    private int diff1 = 5, diff2 = 6, diff3 = 4;
    /**
     * Both values are derived from hLoc, so changing hLoc moves every expected soft value with it.
     */
    private int sLoc = hLoc + diff2, sStartLoc = hLoc + diff3;
}
