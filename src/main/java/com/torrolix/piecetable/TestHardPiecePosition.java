/*
 * Unit tests for HardPiecePosition, each run on a fresh PieceTable and a position with start 2 and
 * location 3. They check that a location before the start throws IllegalStateException, and that
 * false as the final constructor argument throws. They also check that deactivation makes
 * doGetStartLocation return -1 and getWhere throw, and that updateLocation moves the start and
 * deactivates on -1. suite() names each test, so a new test method runs only once it is added
 * there.
 */
package com.torrolix.piecetable;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class TestHardPiecePosition extends TestCase {
	public TestHardPiecePosition(String name) {
		super(name);
	}

	public static Test suite() {
		TestSuite suite = new TestSuite("HardPiecePosition tests");
		suite.addTest(new TestHardPiecePosition("testPieceWhereNegative"));
		suite.addTest(new TestHardPiecePosition("testPieceMiddleNotAllowed"));
		suite.addTest(new TestHardPiecePosition("testActive"));
		suite.addTest(new TestHardPiecePosition("testGetWhere"));
		suite.addTest(new TestHardPiecePosition("testUpdateLocation"));
		return suite;
	}

	// setup

	protected void setUp() {
		pt = new PieceTable();
		pos = new HardPiecePosition(pt, startLoc, loc, PiecePosition.FORWARD, true);
	}

	// tests

	public void testPieceWhereNegative() {
		// A location equal to the start is accepted; one less must throw.
		HardPiecePosition pos2 = new HardPiecePosition(pt, startLoc, startLoc, PiecePosition.FORWARD, true); // okay
		try {
			pos2 = new HardPiecePosition(pt, startLoc, startLoc - 1, PiecePosition.FORWARD, true);
			Assert.fail();
		}
		catch (IllegalStateException e) {
		}
	}

	public void testPieceMiddleNotAllowed() {
		try {
			new HardPiecePosition(pt, startLoc, loc, PiecePosition.FORWARD, false);
			Assert.fail();
		}
		catch (RuntimeException e) {
		}
	}

	public void testActive() {
		// doGetStartLocation is protected, which this same-package test may call.
		Assert.assertEquals(startLoc, pos.doGetStartLocation());

		pos.setActive(false);
		Assert.assertEquals(-1, pos.doGetStartLocation());
	}

	public void testGetWhere() {
		Assert.assertEquals(loc - startLoc, pos.getWhere());

		pos.setActive(false);

		try {
			pos.getWhere();
			Assert.fail();
		}
		catch (IllegalStateException e) {
		}
	}

	public void testUpdateLocation() {
		int newStartLoc = startLoc + 1;
		Assert.assertEquals(startLoc, pos.getStartLocation());

		pos.updateLocation(newStartLoc);

		Assert.assertEquals(newStartLoc, pos.getStartLocation());
		Assert.assertTrue(pos.isActive());

		// test inactivation:
		pos.updateLocation(-1);
		Assert.assertTrue(!pos.isActive());
	}

	// fixture

	private PieceTable pt;
	private HardPiecePosition pos;

	private int startLoc = 2;
	private int loc = 3;
}
