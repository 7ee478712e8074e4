/*
 * Exercises PieceTable through JUnit 3: suite() assembles named test instances into nested suites,
 * and for each one the framework calls setUp to build fresh tables before running the method that
 * matches the name. setUp rebuilds four tables every time: an empty one, one holding "1", one
 * holding "aabbbccccddddd" built from four inserts, and a copy with "aa" appended that carries
 * three soft positions. Tests then insert, remove, read and locate text and check lengths, piece
 * counts, positions and thrown BadLocationExceptions against values worked out from the constant
 * strings. The static helpers give the expected length, 14, and the expected text of the
 * four-string content.
 */
package com.torrolix.piecetable;

import com.torrolix.parser.FindLocResults;
import com.torrolix.parser.FindRangeResults;

import javax.swing.text.BadLocationException;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * JUnit Test Case for PieceTable.java
 *
 */
public class TestPieceTable extends TestCase
{
    
    private static final boolean SHOW_PROGRESS = false;

    /**
     * Each text constant's length feeds the expected offsets below, so changing a string shifts
     * every number derived from it.
     */
    public static final String TEXT1 = "1";

    public static final String TEXT2A = "2";

    public static final String TEXT2B = "two";

    /**
     * Built from TEXT2A and TEXT2B so tests can cut "2two" after its first character, at
     * TEXT2A.length() = 1.
     */
    public static final String TEXT2 = TEXT2A + TEXT2B;

    public static final String TEXT3 = "333";

    public static final String TEXTA = "aa";

    public static final String TEXTB = "bbb";

    public static final String TEXTC = "cccc";

    public static final String TEXTD = "ddddd";
    
    /**
     * The name selects which public test method JUnit runs for this instance, and a name with no
     * matching method fails when run.
     */
    public TestPieceTable(String name) {
        super(name);
    }
    
    /**
     * Collects every test into one tree; a test method not named here or in one of the nested
     * builders is not run through this suite.
     */
    public static Test suite() {

        TestSuite suite = new TestSuite("PieceTable tests");

        suite.addTest(new TestPieceTable("testLength"));
        suite.addTest(new TestPieceTable("testGetActualLength"));

        suite.addTest(testFindPieceAt());
        suite.addTest(new TestPieceTable("testFindPiecesAt"));
        
        suite.addTest(testInsertString());
        suite.addTest(testCreatePosition());
        suite.addTest(testGetString());
        suite.addTest(testRemove());

        return suite;
    }

    /**
     * Returns a sub-suite that suite() adds as a single child; every entry still gets its own
     * fresh setUp.
     */
    public static Test testFindPieceAt() {
        
        TestSuite suite = new TestSuite("PieceTable findPieceAt tests");
        
        suite.addTest(new TestPieceTable("testFindPieceAtStart"));
        suite.addTest(new TestPieceTable("testFindPieceAtEnd"));
        suite.addTest(new TestPieceTable("testFindPieceAtInsertionPoint"));
        suite.addTest(new TestPieceTable("testFindPieceBeforeInsertionPoint"));
        suite.addTest(new TestPieceTable("testFindPieceAfterInsertionPoint"));
        
        return suite;
    }
    
    public static Test testInsertString() {
        
        TestSuite suite = new TestSuite("PieceTable insertString tests");
        suite.addTest(new TestPieceTable("testInsertWhenEmpty"));
        suite.addTest(new TestPieceTable("testInsertBeforeStart"));
        suite.addTest(new TestPieceTable("testInsertAtStart"));
        suite.addTest(new TestPieceTable("testInsertAfterEnd"));
        suite.addTest(new TestPieceTable("testInsertAtEnd"));
        suite.addTest(new TestPieceTable("testInsertAtInsertionPoint"));
        suite.addTest(new TestPieceTable("testInsertAtPieceMiddle"));
        return suite;
    }
    
    public static Test testCreatePosition() {
        
        TestSuite suite = new TestSuite("PieceTable createPosition tests");
        suite.addTest(new TestPieceTable("testStartPos"));
        suite.addTest(new TestPieceTable("testEndPos"));
        suite.addTest(new TestPieceTable("testCreatePosBeforeStart"));
        suite.addTest(new TestPieceTable("testCreatePosAfterEnd"));
        suite.addTest(new TestPieceTable("testCreatePosAtStart"));
        suite.addTest(new TestPieceTable("testCreatePosAtEnd"));

        // Soft-position tests are nested under createPosition because the one-argument
        // createPosition is what yields the soft positions made in setUp.
        suite.addTest(testSoftPosition());
        
        return suite;
    }

    public static Test testSoftPosition() {
        
        TestSuite suite = new TestSuite("PieceTable createSoftPosition tests");
        suite.addTest(new TestPieceTable("testSoftPosBasic"));
        suite.addTest(new TestPieceTable("test1of2SoftPosUpdate"));
        suite.addTest(new TestPieceTable("test2of2SoftPosUpdate"));
        suite.addTest(new TestPieceTable("testRemoveSoftPos"));
        suite.addTest(new TestPieceTable("testRemoveDependentHardPos"));
        
        return suite;
    }

    public static Test testGetString() {
        
        TestSuite suite = new TestSuite("PieceTable getString tests");

        suite.addTest(new TestPieceTable("testGetWhenEmpty"));
        suite.addTest(new TestPieceTable("testGetBeforeStart"));
        suite.addTest(new TestPieceTable("testGetAfterEnd"));
        suite.addTest(new TestPieceTable("testGetAtStart"));
        suite.addTest(new TestPieceTable("testGetAtEnd"));
        suite.addTest(new TestPieceTable("testGetAtStartWithPieceMiddle"));
        suite.addTest(new TestPieceTable("testGetAtEndWithPieceMiddle"));
        
        return suite;
    }
    
    public static Test testRemove() {
        
        TestSuite suite = new TestSuite("PieceTable remove tests");

        suite.addTest(new TestPieceTable("testRemoveBeforeStart"));
        suite.addTest(new TestPieceTable("testRemoveAtStart"));
        suite.addTest(new TestPieceTable("testRemoveAfterEnd"));
        suite.addTest(new TestPieceTable("testRemoveAtEnd"));
        suite.addTest(new TestPieceTable("testRemoveWithPieceMiddle"));
        suite.addTest(new TestPieceTable("testRemoveMiddleOfPiece"));

        return suite;
    }
    

    //=== begin setUp/tearDown Test Framework Methods ===
    protected void setUp() throws BadLocationException {
        
        // setUp runs before every test, so each test edits its own tables and none sees another's
        // changes.
        emptyContent = new PieceTable();

        onePieceContent = new PieceTable();
        // One insert into an empty table gives exactly one piece, which testInsertWhenEmpty also
        // checks.
        onePieceContent.insertString(0, TEXT1);

        // create piece table w/ multiple pieces of varying size
        diffSizeTextContent = new PieceTable();

        // build up string in reverse, inserting each piece at the start
        for ( int i = diffSizeText.length - 1; i >= 0; i-- ) {
            // Inserting from the last string back to the first, always at offset 0, yields
            // "aabbbccccddddd", 14 characters, with each string in its own piece.
            diffSizeTextContent.insertString(0, diffSizeText[i]);
        }

        // content with soft positions
        diffSizeTextContent2 = new PieceTable();

        for ( int i = diffSizeText.length - 1; i >= 0; i-- ) {
            diffSizeTextContent2.insertString(0, diffSizeText[i]);
        }
        // Appends "aa" at offset 14, so this table holds 16 characters and offset 15 falls inside
        // that final piece.
        diffSizeTextContent2.insertString(getDiffSizeTextLen(), TEXTA);

        // base location for creation of pos's
        baseLoc = TEXTA.length() + TEXTB.length() + TEXTC.length() + 1;
        // baseLoc is 2+3+4+1 = 10, one character into "ddddd" (which spans 9 to 13), so softpos1
        // sits at 10, softpos2 at 13 on the last d and softpos3 at 15 inside the appended "aa";
        // the casts rely on the one-argument createPosition returning a SoftPiecePosition.
        softpos1 = (SoftPiecePosition) diffSizeTextContent2.createPosition(baseLoc);
        softpos2 = (SoftPiecePosition) diffSizeTextContent2.createPosition(baseLoc + 3);
        softpos3 = (SoftPiecePosition) diffSizeTextContent2.createPosition(getDiffSizeTextLen() + 1);
        
        // note the starting piece/offset locations of each pos
        pos1Offset = softpos1.getStartLocOffset();
        // These start-location offsets are recorded before any test edits the table, so the
        // soft-position tests can see which offsets an insert or removal changed.
        pos2Offset = softpos2.getStartLocOffset();
        pos3Offset = softpos3.getStartLocOffset();
    }
    //=== end setUp/tearDown Test Framework Methods   ===

    //=== begin public test[Method]() Test Methods    ===
    //=== begin     basic methods                     ===
    public void testLength() throws BadLocationException {
        
        // An empty table reports length 1 while getActualLength reports 0, so at each step here
        // length() is one more than the text: 5 with "2two", then 3 after removing two characters.
        Assert.assertEquals(1, emptyContent.length());

        emptyContent.insertString(0, TEXT2);
        Assert.assertEquals((1 + TEXT2.length()), emptyContent.length());

        emptyContent.remove(0, 2);
        Assert.assertEquals((1 + TEXT2.length() - 2), emptyContent.length());
    }

    public void testGetActualLength() throws BadLocationException {
        
        // Same steps as testLength but counting only the text: 0, then 4, then 2.
        Assert.assertEquals(0, emptyContent.getActualLength());

        emptyContent.insertString(0, TEXT2);
        Assert.assertEquals(TEXT2.length(), emptyContent.getActualLength());

        emptyContent.remove(0, 2);
        Assert.assertEquals(TEXT2.length() - 2, emptyContent.getActualLength());
    }
    //=== end   basic methods                         ===

    //=== begin findPieceAt(int) method               ===
    public void testFindPieceAtStart() throws BadLocationException {
    
        // Builds "112two"; the piece found at offset 0 must resolve to the start position's
        // location, 0.
        onePieceContent.insertString(0, TEXT1);
        onePieceContent.insertString(onePieceContent.getActualLength(), TEXT2);

        FindLocResults results = onePieceContent.findPieceAt(0);

        PiecePosition pos = onePieceContent.getStartPosition();

        Assert.assertEquals(pos.getStartLocation(), results.calcLocation());
    }

    public void testFindPieceAtEnd() throws BadLocationException {
    
        onePieceContent.insertString(0, TEXT2);
        onePieceContent.insertString(0, TEXT2);
        onePieceContent.insertString(0, TEXT2);

        // Three inserts at 0 give "2two2two2two1", 13 characters; a search at the actual length
        // must land on the end position's location.
        FindLocResults results = onePieceContent.findPieceAt(onePieceContent.getActualLength());

        PiecePosition pos = onePieceContent.getEndPosition();

        Assert.assertEquals(pos.getStartLocation(), results.calcLocation());
    }

    public void testFindPieceAtInsertionPoint() throws BadLocationException {
    
        emptyContent.insertString(0, TEXT2);
        emptyContent.insertString(0, TEXT2);
        // Text becomes "2two3332two", and the insert at 4 leaves the insertion point just after
        // "333", at 7, which is where the search at 4+3 must resolve.
        emptyContent.insertString(TEXT2.length(), TEXT3);

        FindLocResults results = emptyContent.findPieceAt(TEXT2.length() + TEXT3.length());

        PiecePosition insertPos = emptyContent.getInsertionPoint();

        Assert.assertEquals(insertPos.getStartLocation(), results.calcLocation());
    }

    public void testFindPieceBeforeInsertionPoint() throws BadLocationException {
    
        diffSizeTextContent.insertString(diffSizeTextContent.getActualLength(), TEXT1);

        // Content is "aabbbccccddddd1"; offset 2 is the boundary where "bbb" begins, so the
        // location found is 2 itself.
        FindLocResults results = diffSizeTextContent.findPieceAt(TEXTA.length());

        int expectedLoc = TEXTA.length();

        Assert.assertEquals(expectedLoc, results.calcLocation());
    }

    public void testFindPieceAfterInsertionPoint() throws BadLocationException {
    
        int searchOffset = (diffSizeText.length - 1);
        // 14-5+1 = 10 lies one character into "ddddd", which starts at 9; the test expects
        // calcLocation to give 9, the start of the piece holding the offset, rather than the
        // offset searched.
        int searchPos = getDiffSizeTextLen() - TEXTD.length() + 1;
        
        FindLocResults results = diffSizeTextContent.findPieceAt(searchPos);

        int expectedLoc = searchPos - 1;

        
        Assert.assertEquals(expectedLoc, results.calcLocation());
    }
    //=== end findPieceAt(int) method                 ===

    //=== begin findPiecesAt(int,int) method          ===
    public void testFindPiecesAt() throws BadLocationException {
    
        // Adds "1" at both ends, giving "1aabbbccccddddd1" with "ddddd" at 10 to 14.
        diffSizeTextContent.insertString(0, TEXT1);
        diffSizeTextContent.insertString(diffSizeTextContent.getActualLength(), TEXT1);

        testFindPiecesEndLoc();
    }

    private void testFindPiecesEndLoc() {

        int lastTextIndex = diffSizeText.length - 1;
        int lastTextLen = diffSizeText[lastTextIndex].length();
        // With lastTextLen 5 the expected end location is 1 + 14 - 5 = 10, the start of the
        // "ddddd" piece.
        FindRangeResults results = 
            diffSizeTextContent.findPiecesAt(TEXT1.length(), getDiffSizeTextLen());
        FindLocResults endResults = results.getEndResults();
        int loc = endResults.calcLocation();
        Assert.assertEquals(
                TEXT1.length() + getDiffSizeTextLen() - lastTextLen, loc);

        results = 
            diffSizeTextContent.findPiecesAt(TEXT1.length(), getDiffSizeTextLen() + 1);
        endResults = results.getEndResults();
        Assert.assertEquals(loc, endResults.calcLocation());
    }

    //=== end findPiecesAt(int,int) method            ===
    
    //=== begin insertString(int,String) method       ===
    public void testInsertBeforeStart() {

        try {
            // -1 lies before the text, so insertString must throw BadLocationException; reaching
            // fail() means it did not.
            onePieceContent.insertString(-1, TEXT1);
            Assert.fail();
        } catch (javax.swing.text.BadLocationException ble) {
            /* expected this exception */
        }
    }

    public void testInsertAfterEnd() {

        try {
            // The actual length itself is a legal insert offset for appending, so one past it is
            // the first out-of-range value.
            onePieceContent.insertString(onePieceContent.getActualLength()+1, TEXT1);
            Assert.fail();
        } catch (javax.swing.text.BadLocationException ble) {
            /* expected this exception */
        }
    }

    public void testInsertWhenEmpty() throws BadLocationException {
    
        emptyContent.insertString(0, TEXT1);
        Assert.assertEquals(
                TEXT1.length(), emptyContent.getActualLength());
        Assert.assertEquals(TEXT1, emptyContent.toString());
        Assert.assertEquals(1, emptyContent.getActualNumPieces());
    }

    public void testInsertAtStart() throws BadLocationException {
    
        // In "1" the insertion point sits after the text, not before offset 0, so inserting at 0
        // cannot extend an existing piece and a second piece appears.
        Assert.assertTrue(
            ! onePieceContent.getInsertionPoint().isImmediatelyBefore(0));

        onePieceContent.insertString(0, TEXT2);
        Assert.assertEquals(
            ((TEXT1.length() + TEXT2.length())),
            onePieceContent.getActualLength());
        Assert.assertEquals(
            TEXT2 + TEXT1,
            onePieceContent.toString());
        Assert.assertEquals(
            2,
            onePieceContent.getActualNumPieces());
    }

    public void testInsertAtEnd() throws BadLocationException {

        // Here the insertion point is immediately before offset 1, the end, so the appended "2two"
        // is expected to extend the existing piece and the count stays at 1.
        Assert.assertTrue(
            onePieceContent.getInsertionPoint().isImmediatelyBefore(onePieceContent.getActualLength()));

        onePieceContent.insertString(onePieceContent.getActualLength(), TEXT2);
        Assert.assertEquals(
            ((TEXT1.length() + TEXT2.length())),
            onePieceContent.getActualLength());
        Assert.assertEquals(
             TEXT1 + TEXT2,
            onePieceContent.toString());
        Assert.assertEquals(
            1,
            onePieceContent.getActualNumPieces());
    }
    
    public void testInsertAtInsertionPoint() throws BadLocationException {

        // One insertion-point object is followed through several inserts; the same object answers
        // differently as text is added.
        PiecePosition insertPos = emptyContent.getInsertionPoint();
        
        Assert.assertTrue(
            insertPos.isImmediatelyBefore(0));

        emptyContent.insertString(0, TEXT1);
        // After "1" is inserted the point has moved past it, so it is no longer before 0.
        Assert.assertTrue(
            ! insertPos.isImmediatelyBefore(0));

        emptyContent.insertString(0, TEXT2);

        // Inserting "2two" at 0 moves the point to just after it, offset 4.
        Assert.assertTrue(
            insertPos.isImmediatelyBefore(TEXT2.length()));

        // Inserting "333" at 4, where the point is, gives "2two3331" with only 2 pieces, so that
        // insert is expected not to add a piece.
        emptyContent.insertString(TEXT2.length(), TEXT3);
        Assert.assertEquals(
            ((TEXT1.length() + TEXT2.length() + TEXT3.length())),
            emptyContent.getActualLength());
        Assert.assertEquals(
            TEXT2 + TEXT3 + TEXT1, 
            emptyContent.toString());
        Assert.assertEquals(2,
                             emptyContent.getActualNumPieces());

        // The point is now after "333", at 7, not at 1, so the next insert lands inside existing
        // text.
        Assert.assertTrue(
            !insertPos.isImmediatelyBefore(TEXT2A.length()));

        // Inserting "1" after the leading "2" gives "21two3331", 9 characters, and the test
        // expects 3 pieces.
        emptyContent.insertString(TEXT2A.length(), TEXT1);
        Assert.assertEquals(TEXT2A + TEXT1 + TEXT2B + TEXT3 + TEXT1, 
                            emptyContent.toString());
        Assert.assertEquals((TEXT1.length() * 2 + TEXT2.length() + TEXT3.length()), 
                            emptyContent.getActualLength());
        Assert.assertEquals(3,
                            emptyContent.getActualNumPieces());
    }
    
    public void testInsertAtPieceMiddle() throws BadLocationException {

        emptyContent.insertString(0, TEXT3);
        emptyContent.insertString(0, TEXT2);
        emptyContent.insertString(0, TEXT2);
        // Text is "2two2two333"; offset 4+1 = 5 is one character into the second "2two", so "1"
        // goes mid-piece, giving "2two21two333", 12 characters in 4 pieces.
        emptyContent.insertString(TEXT2.length() + 1, TEXT1);
        Assert.assertEquals(
                (TEXT3.length() + TEXT2.length() * 2 + TEXT1.length()),
                emptyContent.getActualLength());
        Assert.assertEquals(
                TEXT2 + TEXT2.substring( 0, 1 ) + TEXT1
                    + TEXT2.substring( 1 ) + TEXT3,
                emptyContent.toString());
        Assert.assertEquals(
                4,
                emptyContent.getActualNumPieces());
    }
    //=== end insertString(int,String) method         ===

    //=== begin createPosition(int) method            ===
    public void testStartPos() throws BadLocationException {
        
        // The start position stays at 0 whether text is appended or inserted at 0.
        PiecePosition startPos = onePieceContent.getStartPosition();

        Assert.assertEquals(
                0, startPos.getStartLocation());

        onePieceContent.insertString(onePieceContent.getActualLength(), TEXT1);
        Assert.assertEquals(
                0, startPos.getStartLocation());

        onePieceContent.insertString(0, TEXT1);
        Assert.assertEquals(
                0, startPos.getStartLocation());
    }

    public void testEndPos() throws BadLocationException {

        // The end position tracks the end of the text: 1, then 2 after appending "1", then 3 after
        // inserting "1" at 0.
        PiecePosition endPos = onePieceContent.getEndPosition();

        Assert.assertEquals(
                1, endPos.getStartLocation());

        onePieceContent.insertString(onePieceContent.getActualLength(), TEXT1);
        Assert.assertEquals(
                2, endPos.getStartLocation());

        onePieceContent.insertString(0, TEXT1);
        Assert.assertEquals(
                3, endPos.getStartLocation());
    }

    public void testCreatePosBeforeStart() throws BadLocationException {

        try {
            // -1 is out of range for a position, so createPosition must throw.
            onePieceContent.createPosition(-1);
            Assert.fail();
        } catch (javax.swing.text.BadLocationException ble) {
            /* expected this exception */
        }
    }

    public void testCreatePosAfterEnd() {

        try {
            // Positions are bounded by length(), which counts one more than the actual text, so
            // length()+1 is the first bad value.
            onePieceContent.createPosition(onePieceContent.length()+1);
            Assert.fail();
        } catch (javax.swing.text.BadLocationException ble) {
            /* expected this exception */
        }
    }

    public void testCreatePosAtStart() throws BadLocationException {

        // Both are hard positions at 0, differing only in bias.
        PiecePosition forwBiasStartPos = onePieceContent.createPosition(0, PiecePosition.HARD, PiecePosition.FORWARD);
        PiecePosition backBiasStartPos = onePieceContent.createPosition(0, PiecePosition.HARD, PiecePosition.BACKWARD);

        // The backward-bias request hands back the table's own start position object rather than a
        // new one.
        Assert.assertSame(
                onePieceContent.getStartPosition(), backBiasStartPos);

        Assert.assertEquals(
                0, forwBiasStartPos.getStartLocation());

        onePieceContent.insertString(onePieceContent.getActualLength(), TEXT1);
        Assert.assertEquals(
                0, forwBiasStartPos.getStartLocation());

        // Text inserted at 0 lands before the forward-bias position and moves it to 1, whereas the
        // append left it at 0.
        onePieceContent.insertString(0, TEXT1);
        Assert.assertEquals(
                1, forwBiasStartPos.getStartLocation());
    }
    
    public void testCreatePosAtEnd() throws BadLocationException {
        
        // A hard position requested at the actual length is the existing end position object.
        PiecePosition hardEndPos = onePieceContent.createHardPosition(onePieceContent.getActualLength());
        
        Assert.assertSame(
                onePieceContent.getEndPosition(), hardEndPos);
    }
    //=== end   createPosition(int) method            ===

    //= begin Test Soft Positions
    public void testSoftPosBasic() throws BadLocationException {

        // first make sure the content and the soft positions 
        //  have all been created correctly

        // test num soft pos
        Assert.assertEquals(
                3, diffSizeTextContent2.getNumSoftPositions());

        // test creation location of soft pos
        Assert.assertEquals(
                baseLoc, softpos1.getOffset());
        // softpos2 and softpos3 read back at 13 and 15, the offsets setUp gave them.
        Assert.assertEquals(
                baseLoc + 3, softpos2.getOffset());
        Assert.assertEquals(
                getDiffSizeTextLen() + 1, softpos3.getOffset());

        // soft pos creation on a second piece table must not
        //  add any hard positions
        int originalNumHardPositions = diffSizeTextContent.getNumHardPositions();
        // The plain four-piece table starts with no soft positions, and its hard-position count is
        // saved to show that creating a soft one adds no hard position.
        Assert.assertEquals(
                0, diffSizeTextContent.getNumSoftPositions());
        // create soft pos
        int softLoc = TEXTA.length() + TEXTB.length() + 1;
        // softLoc is 2+3+1 = 6, one character into "cccc".
        SoftPiecePosition newSoftPos = 
            (SoftPiecePosition) diffSizeTextContent.createPosition( softLoc );
        
        // test creation of soft pos
        Assert.assertTrue( newSoftPos.getType() );
        // The test expects getType() to be true for this soft position.
        Assert.assertEquals(
                originalNumHardPositions,
                diffSizeTextContent.getNumHardPositions());
        Assert.assertEquals(
                1, diffSizeTextContent.getNumSoftPositions());

        Assert.assertEquals(
                softLoc, newSoftPos.getOffset());

        // now test the updating of soft pos w/ some content changes
        diffSizeTextContent.insertString(0, TEXT1);

        // test that new soft pos got moved correctly
        Assert.assertEquals(
            softLoc + TEXT1.length(),
            newSoftPos.getOffset());

    }

    public void test1of2SoftPosUpdate() throws BadLocationException {
        
        // insert characters just after the first soft position
        diffSizeTextContent2.insertString(baseLoc + 1, TEXT1);

        // test way that soft pos are moved
        Assert.assertEquals(
                baseLoc, softpos1.getOffset());
        // The insert at 11 falls after softpos1 at 10, which stays put and keeps its
        // start-location offset, while softpos2 and softpos3 shift by 1 to 14 and 16 and their
        // start-location offsets change.
        Assert.assertEquals(
                baseLoc + 3 + TEXT1.length(),
                softpos2.getOffset());
        Assert.assertEquals(
                getDiffSizeTextLen() + 1 + TEXT1.length(),
                softpos3.getOffset());
        
        // this time they should be the same...
        Assert.assertEquals(
                pos1Offset, softpos1.getStartLocOffset());
        
        // these are now different...
        Assert.assertTrue(
                pos2Offset != softpos2.getStartLocOffset());
        Assert.assertTrue(
                pos3Offset != softpos3.getStartLocOffset());

        
    }

    public void test2of2SoftPosUpdate() throws BadLocationException {
        
        // insert characters at the first soft position
        diffSizeTextContent2.insertString(baseLoc, TEXT1);

        // test way that soft pos are moved
        Assert.assertEquals(
                baseLoc + TEXT1.length(),
                softpos1.getOffset());
        // Inserting at 10, exactly at softpos1, pushes it to 11 as well, so text inserted at a
        // soft position lands before it; all three start-location offsets then change.
        Assert.assertEquals(
                baseLoc + 3 + TEXT1.length(),
                softpos2.getOffset());
        Assert.assertEquals(
                getDiffSizeTextLen() + 1 + TEXT1.length(),
                softpos3.getOffset());
        
        // this time they're all different
        Assert.assertTrue(
                pos1Offset != softpos1.getStartLocOffset());
        Assert.assertTrue(
                pos2Offset != softpos2.getStartLocOffset());
        Assert.assertTrue(
                pos3Offset != softpos3.getStartLocOffset());

    }

    public void testRemoveSoftPos() throws BadLocationException {
        
        // first get the current offsets for the 2nd and 3rd pos
        int pos2Where = softpos2.getWhere();
        // getWhere values are saved here to compare after the removal.
        int pos3Where = softpos3.getWhere();

        // then remove 2 chars to kill 1st soft pos
        int numChars = 2;
        // remove(9, 2) deletes offsets 9 and 10, the first two d's, taking softpos1's offset 10
        // with it.
        diffSizeTextContent2.remove(baseLoc - 1, numChars);

        // test resulting number of soft pos
        Assert.assertEquals(
                2, diffSizeTextContent2.getNumSoftPositions());

        // The removed soft position is marked inactive and dropped from the count, leaving 2.
        Assert.assertTrue(! softpos1.isActive());
        Assert.assertTrue(softpos2.isActive());
        Assert.assertTrue(softpos3.isActive());

        // test way that soft pos are moved
        try {
            // Asking an inactive soft position for its offset must throw a RuntimeException.
            softpos1.getOffset();
            Assert.fail();
        } catch (RuntimeException re) {
            // yes, this is the expected result
        }

        // The others shift left by the 2 removed characters: 13 to 11 and 15 to 13.
        Assert.assertEquals(
                baseLoc + 3 - numChars,
                softpos2.getOffset());
        Assert.assertEquals(
                getDiffSizeTextLen() + 1 - numChars,
                softpos3.getOffset());
        
        // Their start-location offsets still equal the values recorded in setUp, but getWhere
        // differs from before the removal.
        Assert.assertEquals(
                pos2Offset, softpos2.getStartLocOffset());
        Assert.assertTrue(
                pos2Where != softpos2.getWhere());
        Assert.assertEquals(
                pos3Offset, softpos3.getStartLocOffset());
        Assert.assertTrue(
                pos3Where != softpos3.getWhere());
    
    }

    public void testRemoveDependentHardPos() throws BadLocationException {
        
        // remove 2 chars before the first soft position
        //  to kill the hard position it depends on
        int numChars = 2;
        // The hard position softpos1 depends on is fetched before the edit so its identity can be
        // compared afterwards.
        HardPiecePosition dependentHardPos = 
            softpos1.getHardPosition();
        Assert.assertTrue(dependentHardPos.isActive());
        // The start is 10-2-1 = 7, so offsets 7 and 8, the last two c's, go; softpos1 at 10 is
        // outside that range.
        diffSizeTextContent2.remove(baseLoc - numChars - 1, numChars);

        Assert.assertTrue(
                ! dependentHardPos.isActive());

        // softpos1 now reports a different hard position and its offset drops by 2 to 8, so it
        // survives the loss of the one it had.
        HardPiecePosition newHardPos = softpos1.getHardPosition();
        Assert.assertTrue(
                  newHardPos != dependentHardPos );
        Assert.assertEquals(
                baseLoc - numChars,
                softpos1.getOffset());

    }
    //= end Test Soft Positions
    
    //=== begin getString(int,int) method             ===
    public void testGetWhenEmpty() throws BadLocationException {
    
        // toString on an empty table gives the empty string.
        Assert.assertEquals("", emptyContent.toString());
    }

    public void testGetBeforeStart() throws BadLocationException {
    
        try {
            // A negative start must throw BadLocationException.
            onePieceContent.getString(-1, 1);
            Assert.fail();
        } catch (javax.swing.text.BadLocationException ble) {
            /* expected this exception */
        }
    }

    public void testGetAfterEnd() throws BadLocationException {

        try {
            // Starting one past the actual length is out of range even for a one-character read.
            onePieceContent.getString(onePieceContent.getActualLength()+1, 1);
            Assert.fail();
        } catch (javax.swing.text.BadLocationException ble) {
            /* expected this exception */
        }
    }

    public void testGetAtStart() throws BadLocationException {
    
        onePieceContent.insertString(0, TEXT2);
        // Text is "2two1"; reading 4 from 0 returns the whole first piece.
        Assert.assertEquals(TEXT2, onePieceContent.getString(0, TEXT2.length()));
    }

    public void testGetAtEnd() throws BadLocationException {

        onePieceContent.insertString(0, TEXT2);
        // Reading 1 from offset 4 returns the original "1" piece.
        Assert.assertEquals(TEXT1, onePieceContent.getString(TEXT2.length(), TEXT1.length()));
    }
    
    public void testGetAtStartWithPieceMiddle() throws BadLocationException {

        // After "11" and then "2two11", reading 6-1 = 5 from 0 crosses into the "11" piece and
        // stops inside it, giving "2two1".
        onePieceContent.insertString(onePieceContent.getActualLength(), TEXT1);
        onePieceContent.insertString(0, TEXT2);
        Assert.assertEquals(TEXT2 + TEXT1, onePieceContent.getString(0, onePieceContent.getActualLength() - TEXT1.length()));
        onePieceContent.insertString(0, TEXT2);
        // With another "2two" at the front, the read of 9 spans three pieces and again stops
        // inside the last.
        Assert.assertEquals(TEXT2 + TEXT2 + TEXT1, onePieceContent.getString(0, onePieceContent.getActualLength() - TEXT1.length()));
    }

    public void testGetAtEndWithPieceMiddle() throws BadLocationException {

        onePieceContent.insertString(0, TEXT2);
        // Text is "2two1"; reading 4 from offset 1 starts inside the first piece and returns
        // "two1".
        Assert.assertEquals(TEXT2B + TEXT1, onePieceContent.getString(TEXT2A.length(), onePieceContent.getActualLength() - TEXT2A.length()));
        onePieceContent.insertString(0, TEXT2);
        // In "2two2two1" a read of 8 from offset 1 starts mid-piece and runs to the end.
        Assert.assertEquals(TEXT2B + TEXT2 + TEXT1, onePieceContent.getString(TEXT2A.length(), onePieceContent.getActualLength() - TEXT2A.length()));
    }
    //=== end getString(int,int) method               ===

    //=== begin remove(int,int) method                ===
    public void testRemoveBeforeStart() {

        try {
            // A negative start must throw BadLocationException.
            onePieceContent.remove(-1, 1);
            Assert.fail();
        } catch (javax.swing.text.BadLocationException ble) {
            /* expected this exception */
        }
    }

    public void testRemoveAfterEnd() {

        try {
            // A start one past the actual length must throw BadLocationException.
            onePieceContent.remove(onePieceContent.getActualLength()+1, 1);
            Assert.fail();
        } catch (javax.swing.text.BadLocationException ble) {
            /* expected this exception */
        }
    }

    public void testRemoveAtStart() throws BadLocationException {
    
        // len = 2+3 = 5 covers the "aa" and "bbb" pieces; the hard position made at 2 lies inside
        // that span.
        int len = diffSizeText[0].length() + diffSizeText[1].length();
        PiecePosition midPos = 
            diffSizeTextContent.createHardPosition(
                diffSizeText[0].length());

        int oldNumHardPos = diffSizeTextContent.getNumHardPositions();
        
        // Removing a span that contains a hard position is expected to deactivate it and lower the
        // hard-position count.
        diffSizeTextContent.remove(0, len);
        
        Assert.assertTrue(
            ! midPos.isActive());
        Assert.assertTrue(
            oldNumHardPos > diffSizeTextContent.getNumHardPositions());
        
        Assert.assertEquals(
            getDiffSizeTextLen() - len,
            diffSizeTextContent.getActualLength());
        // What remains is "ccccddddd", 9 characters.
        Assert.assertEquals(
            getDiffSizeTextString().substring(len),
            diffSizeTextContent.toString());
    }

    public void testRemoveAtEnd() throws BadLocationException {
    
        // where = 5, the start of "cccc"; the hard position at 5+4 = 9 sits at the start of
        // "ddddd", inside the tail to be removed.
        int where = diffSizeText[0].length() + diffSizeText[1].length();
        PiecePosition midPos = 
            diffSizeTextContent.createHardPosition(
                where + diffSizeText[2].length());
        int oldNumHardPos = diffSizeTextContent.getNumHardPositions();

        // Removes 14-5 = 9 characters, everything from 5 to the end, leaving "aabbb".
        diffSizeTextContent.remove(where, getDiffSizeTextLen() - where);

        Assert.assertTrue(
            ! midPos.isActive());
        Assert.assertTrue(
            oldNumHardPos > diffSizeTextContent.getNumHardPositions());

        Assert.assertEquals(
            where, diffSizeTextContent.getActualLength());
        Assert.assertEquals(
            getDiffSizeTextString().substring(0, where),
            diffSizeTextContent.toString());
    }

    public void testRemoveWithPieceMiddle() throws BadLocationException {
     
        String currentValues = getDiffSizeTextString();
        // Removing 12 characters from offset 1 crosses all four pieces and keeps only the first
        // and last characters, "ad".
        diffSizeTextContent.remove(1, currentValues.length() - 2);
        Assert.assertEquals(
                currentValues.substring(0, 1) + currentValues.substring(currentValues.length() - 1),
                diffSizeTextContent.toString());
    }

    public void testRemoveMiddleOfPiece() throws BadLocationException {

        String currentValues = getDiffSizeTextString();
        // baseLoc is 10 from setUp, measured for the other table; here offsets 11 and 12 are two
        // d's inside "ddddd", so 12 characters remain, "aabbbccccddd".
        diffSizeTextContent.remove(baseLoc + 1, 2);
        
        Assert.assertEquals(
            getDiffSizeTextLen() - 2,
            diffSizeTextContent.getActualLength());
    
        Assert.assertEquals(
            currentValues.substring(0, baseLoc + 1) + currentValues.substring(baseLoc + 3),
            diffSizeTextContent.toString());
    }
    //=== end remove(int,int) method                  ===
    //=== end public test[Method]() Test Methods      ===

    //=== begin helper [Method]() Test Methods        ===
    public static final int getDiffSizeTextLen() {
        
        int sum = 0;
        
        // Sums the four lengths, 2+3+4+5 = 14.
        for( int i=0; i < diffSizeText.length; i++ )
            sum += diffSizeText[i].length();

        return sum;
    }
    
    public static final String getDiffSizeTextString() {
        StringBuffer buf = new StringBuffer();
        // Inserting each string at 0 from last to first mirrors setUp's construction and yields
        // "aabbbccccddddd".
        for( int i=diffSizeText.length - 1 ; i >= 0; i--) {
            buf.insert(0, diffSizeText[i] );
        }
        return buf.toString();
    }
    //=== end helper [Method]() Test Methods          ===

    public static final String diffSizeText[] = { TEXTA, TEXTB, TEXTC, TEXTD };
    private PieceTable emptyContent;
    private PieceTable onePieceContent;
    private PieceTable diffSizeTextContent;
    /**
     * Holds "aabbbccccddddd" plus "aa" and the three soft positions that the soft-position tests
     * edit around.
     */
    private PieceTable diffSizeTextContent2;
    /**
     * Set to 10 in setUp; also reused as an offset into the plain four-piece table.
     */
    private int baseLoc;
    /**
     * Start-location offsets of the three soft positions as recorded in setUp before any edit.
     */
    private int pos1Offset;
    private int pos2Offset;
    private int pos3Offset;
    /**
     * Soft positions at 10, 13 and 15 in diffSizeTextContent2.
     */
    private SoftPiecePosition softpos1;
    private SoftPiecePosition softpos2;
    private SoftPiecePosition softpos3;
}
