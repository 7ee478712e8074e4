/*
 * Tests for the CharacterIterator returned by PieceTable.getChars. setUp builds a table from the
 * several pieces of TestPieceTable.diffSizeText. checkChars then walks each iterator from first()
 * and compares it with the matching substring of TestPieceTable.getDiffSizeTextString(). The cases
 * cover the full text, a range starting and ending inside pieces, a range starting inside a single
 * piece, an empty range, and turning back at both ends.
 */
package com.torrolix.piecetable;

import java.text.CharacterIterator;

import javax.swing.text.BadLocationException;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class TestPieceTableCharIterator extends TestCase
{
    private static final String TEXT1 = "abc";
    private static final String TEXT2 = "def";
    private static final String TEXT = TEXT1 + TEXT2;

    private CharacterIterator ci;
    private PieceTable diffSizeTextContent;

    public TestPieceTableCharIterator (final String name)
    {
        super(name);
    }

    public static Test suite ()
    {
        final TestSuite suite =
          new TestSuite ("com.torrolix.util.TestPieceTableCharIterator tests");

        suite.addTest (new TestPieceTableCharIterator("testCharIterator"));
        suite.addTest (new TestPieceTableCharIterator("testCharIteratorNonZeroOffset"));
        suite.addTest (new TestPieceTableCharIterator("testCharIteratorNonZeroPieceOffset"));
        suite.addTest (new TestPieceTableCharIterator("testCharIteratorEmpty"));
        suite.addTest (new TestPieceTableCharIterator("testCharIteratorTurn"));
        return suite;
    }

    protected void setUp () throws BadLocationException
    {
        diffSizeTextContent = new PieceTable();
        // Insert back to front at offset 0 so the pieces end up in order
        final String[] diffSizeText = TestPieceTable.diffSizeText;
        for (int i = diffSizeText.length - 1; i >= 0; i--) {
	  diffSizeTextContent.insertString(0, diffSizeText[i]);
        }
    }

    public void testCharIterator ()
    {
        checkChars(diffSizeTextContent.getChars(), TestPieceTable.getDiffSizeTextString());
    }

    public void testCharIteratorNonZeroOffset () throws BadLocationException
    {
        // The range skips the first two characters and stops five characters before the end, so it
        // starts and ends inside pieces rather than on their edges.
        final int loc = "aa".length();
        final int len = TestPieceTable.getDiffSizeTextLen() - "aa".length() - "ddddd".length();
        checkChars(diffSizeTextContent.getChars(loc, len), TestPieceTable.getDiffSizeTextString().substring(loc, loc + len));
    }

    public void testCharIteratorNonZeroPieceOffset () throws BadLocationException
    {
        final PieceTable pt = new PieceTable();
        pt.insertString(0, "2two");
        // Starting at offset 1 of the single piece "2two" leaves "two", which checks that the
        // piece's internal start is honoured.
        checkChars(pt.getChars("2".length(), "two".length()), "two");
    }

    public void testCharIteratorEmpty () throws BadLocationException
    {
        // A zero-length range must make first() return DONE at once, so the loop body must never
        // run.
        final CharacterIterator ci = diffSizeTextContent.getChars(0, 0);
        for (char ch = ci.first(); ch != CharacterIterator.DONE; ch = ci.next()) {
	  Assert.fail();
        }
    }

    /**
     * Turning back after running off either end gives the character at that end. The range
     * "abbbccccd" starts inside the first piece and ends on the first character of the last.
     */
    public void testCharIteratorTurn () throws BadLocationException
    {
        final CharacterIterator ci = diffSizeTextContent.getChars(1, 9);
        checkChars(ci, TestPieceTable.getDiffSizeTextString().substring(1, 10));
        Assert.assertEquals(CharacterIterator.DONE, ci.next());
        Assert.assertEquals('d', ci.previous());
        Assert.assertEquals('a', ci.first());
        Assert.assertEquals(CharacterIterator.DONE, ci.previous());
        Assert.assertEquals('a', ci.next());
        Assert.assertEquals('b', ci.next());
    }

    /**
     * Reads exactly text.length() characters starting at first(). Whatever follows is left to the
     * caller, as testCharIteratorTurn does with its explicit DONE check.
     */
    private void checkChars (final CharacterIterator ci, final String text)
    {
        char c = ci.first();
        for(int i = 0; i < text.length(); i++) {
            Assert.assertEquals(text.charAt(i), c);
            c = ci.next();
        }
    }
}
