/*
 * Tests for ParsedDocument, a document with insertString, remove and getText that, once parsing is
 * switched on, reparses its text as Java after edits. The plain-text tests check length, text and
 * line-map counts on a document that is not parsed. The parse tests drive parsedDoc and parsedDoc2
 * through sequences of edits, then read back the parsed flag, the damaged node type, the reparsed
 * node and the node tree. The class registers itself as both error handler and parse timer, so
 * each edit parses at once and a parse error leaves the edit call as a WrapperRuntimeException.
 * Edits are placed by searching the current text for anchor strings, and several tests first call
 * earlier tests to reuse the state those leave behind.
 */
package com.torrolix.document;

import com.torrolix.editor.Editor;
import com.torrolix.editor.WindowManager;
import com.torrolix.editor.actions.KeyBindings;
import com.torrolix.file.FileType;
import com.torrolix.parser.AdditiveExpression;
import com.torrolix.parser.ClassBody;
import com.torrolix.parser.ClassDeclaration;
import com.torrolix.parser.Comment;
import com.torrolix.parser.CompilationUnit;
import com.torrolix.parser.FieldList;
import com.torrolix.parser.MethodDeclaration;
import com.torrolix.parser.ParseErrorHandler;
import com.torrolix.parser.ParseException;
import com.torrolix.parser.ParsedTextPiece;
import com.torrolix.parser.SimpleNode;
import com.torrolix.parser.TokenMgrError;
import com.torrolix.parser.UnparsedText;
import com.torrolix.parser.VariableDeclarator;
import com.torrolix.piecetable.PieceTable;
import com.torrolix.textarea.JEditTextArea;
import com.torrolix.util.Copier;
import com.torrolix.util.WrapperRuntimeException;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.swing.text.BadLocationException;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * The test case doubles as the document's ParseErrorHandler and ParseTimer. The two handle methods
 * decide how parse failures reach the tests, and parseLater makes parsing synchronous.
 */
public class TestDocument
    extends    TestCase
    implements ParseErrorHandler, ParseTimer
{
    /**
     * Method suite.
     * @return Test
     */
    public static Test  suite(    )
    {
        TestSuite suite;
        
        // Tests are listed by name rather than discovered, so a new test method runs only once it
        // is added here or to testParse. Each TestDocument instance runs the single method its
        // name gives, after its own setUp.
        suite = new TestSuite( "com.torrolix.document.ParsedDocument tests" );
        suite.addTest( new TestDocument( "testDocumentWriter" ));
        suite.addTest( new TestDocument( "testDocumentReader" ));
        suite.addTest( new TestDocument( "testInsert" ));
        suite.addTest( new TestDocument( "testInsertAtZero" ));
        suite.addTest( new TestDocument( "testRemove" ));
        suite.addTest( new TestDocument( "testAppleDocument" ));
        // Running this suite also runs the nested parse suite and the TestInputAndOutput suite.
        suite.addTest( testParse( ));
        suite.addTest( TestInputAndOutput.suite( ));
        return suite;
    }
    
    /**
     * Method testParse.
     * @return Test
     */
    public static Test  testParse(    )
    {
        TestSuite sSuite;
        
        // Several of these tests call earlier ones first, so each also re-checks every state its
        // predecessor asserts. For example, testParseCutAndPasteAll runs
        // testParseCutAndPasteLocalVarDefinition, which runs testParseCutAndPaste.
        sSuite = new TestSuite( "ParsedDocument parse tests" );
        sSuite.addTest( new TestDocument( "testParseInsertAtZero" ));
        sSuite.addTest( new TestDocument( "testParseInsertAtPieceMiddle" ));
        sSuite.addTest( new TestDocument( "testParseInsertAppend" ));
        sSuite.addTest( new TestDocument( "testParseRemove" ));
        sSuite.addTest( new TestDocument( "testParseClassWithVariable" ));
        sSuite.addTest( new TestDocument( "testParseTurnVariableIntoMethod" ));
        sSuite.addTest( new TestDocument( "testParseCutAndPasteMethod" ));
        sSuite.addTest( new TestDocument( "testParseCutAndPasteAdditiveExpression" ));
        sSuite.addTest( new TestDocument( "testParseCutAndPasteLocalVarDefinition" ));
        sSuite.addTest( new TestDocument( "testParseCutAndPasteAll" ));
        sSuite.addTest( new TestDocument( "testParseCommentBlockOpenBeforeClose" ));
        sSuite.addTest( new TestDocument( "testParseCommentBlockCloseBeforeOpen" ));
        sSuite.addTest( new TestDocument( "testParseMultipleCommentedOutLines" ));
        sSuite.addTest( new TestDocument( "testParseOnceOnCompoundEdit" ));
        sSuite.addTest( new TestDocument( "testParseInsertBeforeStatement" ));
        sSuite.addTest( new TestDocument( "testParseAfterIfStatement" ));
        sSuite.addTest( new TestDocument( "testParseConstructorInProgress" ));
        sSuite.addTest( new TestDocument( "testParseAfterTryStatement" ));
        return sSuite;
    }
    
    /**
     * Method setUp.
     * @see junit.framework.TestCase#setUp()
     */
    protected void  setUp(
    ) throws BadLocationException
    {
        // Parsing stays off here: pDoc backs the plain-text tests, which check only text, length
        // and the line map.
        this.pDoc = new ParsedDocument(    );
        
        // parsedDoc starts empty with parsing on, and each test that uses it inserts its own text.
        this.parsedDoc = new ParsedDocument(  );
        this.parsedDoc.setParsing( true );
        // The piece table is kept so tests can count pieces and read the actual text length.
        this.parsedDocTable = this.parsedDoc.getPieceTable(    );
        this.parsedDoc.setParseErrorHandler( this );      // make our handle() get called on a parse error
        this.parsedDoc.setParseTimer( this );      // make our parseLater(  ) get called
        
        // Set up the same way as parsedDoc, but preloaded with aClass, the empty class that the
        // anchor-based parse tests insert into.
        this.parsedDoc2 = new ParsedDocument(  );
        this.parsedDoc2.setParsing( true );
        this.parsedDoc2Table = this.parsedDoc2.getPieceTable(    );
        this.parsedDoc2.setParseErrorHandler( this );      // make our handle() get called on a parse error
        this.parsedDoc2.setParseTimer( this );      // make our parseLater(  ) get called
        // Handler and timer are set before this insert, so the load parses at once; a parse
        // failure here would throw and fail setUp for every test.
        this.parsedDoc2.insertString( 0, TestDocument.aClass, null );
        // The tests read parsed directly: true after an edit that parsed, false after one whose
        // parse failed.
        assertTrue( this.parsedDoc2.parsed );
    }
    
    /**
     * Method testDocumentWriter.
     * @throws IOException
     */
    public void  testDocumentWriter(    )
        throws IOException
    {
        Copier        sCopier;
        StringReader  sReader;
        
        // new char[LARGE_SIZE] gives a string of 8000 NUL characters; only the count matters,
        // since the test checks lengths, not content.
        sReader = new StringReader( new String( new char[ TestDocument.LARGE_SIZE ]));
        sCopier = new Copier( sReader, new DocumentWriter( this.pDoc ));
        assertEquals( 0, this.pDoc.getLength(    ));
        // copy drains the reader through DocumentWriter into pDoc, so the length goes from 0 to
        // 8000.
        sCopier.copy(  );
        assertEquals( TestDocument.LARGE_SIZE, this.pDoc.getLength(    ));
    }
    
    /**
     * Method testDocumentReader.
     * @throws IOException
     * @throws BadLocationException
     */
    public void  testDocumentReader(    )
        throws IOException, BadLocationException
    {
        Copier        sCopier;
        StringWriter  sWriter;
        
        // The reverse of testDocumentWriter: fill the document with 8000 characters, then read
        // them back through DocumentReader into a StringWriter.
        this.pDoc.append( new String( new char[ TestDocument.LARGE_SIZE ]));
        sWriter   = new StringWriter(  );
        sCopier   = new Copier( new DocumentReader( pDoc ), sWriter );
        assertEquals( 0, sWriter.toString(  ).length(  ));
        sCopier.copy(  );
        assertEquals( TestDocument.LARGE_SIZE, sWriter.toString(  ).length(  ));
    }
    
    /**
     * Method testInsert.
     * @throws BadLocationException
     */
    public void  testInsert(    )
        throws BadLocationException
    {
        assertEquals( 0, pDoc.getLength(    ));
        // An empty document still has one line element, so the count starts at 1, not 0.
        assertEquals( 1, pDoc.getLineMap(    ). getElementCount(    ));
        assertEquals( "", pDoc.toString(    ));
        // text is "abc\ndef\nghi": 11 characters on 3 lines.
        pDoc.insertString( 0, TestDocument.text, null );
        assertEquals( TestDocument.text.length(    ), pDoc.getLength(    ));
        assertEquals( TestDocument.TEXTS.length, pDoc.getLineMap(    ). getElementCount(    ));
        assertEquals( TestDocument.text, pDoc.toString(    ));
        // Offset TEXTS[0].length() + 1 = 4 is just after "abc\n", so the result is "abc\n" + text
        // + "def\nghi", 22 characters.
        pDoc.insertString( TestDocument.TEXTS[ 0 ].length(    ) + 1, TestDocument.text, null );
        assertEquals( 2 * TestDocument.text.length(    ), pDoc.getLength(    ));
        // Inserting three lines inside a line joins the last inserted line with the rest of that
        // line. The lines become abc, abc, def, ghidef, ghi: 3 * 2 - 1 = 5.
        assertEquals( TestDocument.TEXTS.length * 2 - 1, pDoc.getLineMap(    ). getElementCount(    ));
        assertEquals( TestDocument.TEXTS[ 0 ] + '\n' + TestDocument.text + TestDocument.TEXTS[ 1 ] + '\n' + TestDocument.TEXTS[ 2 ], pDoc.toString(    ));
    }
    
    /**
     * Method testInsertAtZero.
     * @throws BadLocationException
     */
    public void  testInsertAtZero(    )
        throws BadLocationException
    {
        pDoc.insertString( 0, TestDocument.text, null );
        // A single '\n' at offset 0 adds an empty first line, giving 4 line elements.
        pDoc.insertString( 0, String.valueOf( '\n' ), null );
        assertEquals( TestDocument.TEXTS.length + 1, pDoc.getLineMap(    ). getElementCount(    ));
        assertEquals( '\n' + TestDocument.text, pDoc.toString(    ));
    }
    
    /**
     * Method testRemove.
     * @throws BadLocationException
     */
    public void  testRemove(    )
        throws BadLocationException
    {
        pDoc.insertString( 0, TestDocument.text, null );
        assertEquals( TestDocument.text.length(    ), pDoc.getLength(    ));
        assertEquals( TestDocument.TEXTS.length, pDoc.getLineMap(    ). getElementCount(    ));
        assertEquals( TestDocument.text, pDoc.toString(    ));
        int sNumChars;
        
        sNumChars = 2;
        /*
         * Delete all but the first and last character
         */
        pDoc.remove( 1, TestDocument.text.length(    ) - sNumChars );
        // Of 11 characters, 9 go from offset 1, leaving "ai". That gives length 2, and with both
        // newlines gone, a single line element.
        assertEquals( sNumChars, pDoc.getLength(    ));
        assertEquals( 1, pDoc.getLineMap(    ). getElementCount(    ));
        String sLast;
        
        sLast = TestDocument.TEXTS[ TestDocument.TEXTS.length - 1 ];
        assertEquals( TestDocument.TEXTS[ 0 ]. substring( 0, 1 ) + sLast. substring( sLast.length(    ) - 1 ), pDoc.toString(    ));
    }
    
    /**
     * Method testAppleDocument.
     * @throws BadLocationException
     */
    public void  testAppleDocument(    )
        throws BadLocationException
    {
        // APPLE_TEXT separates lines with a lone '\r'. The test expects the same length (11) and
        // the same 3 line elements as the '\n' version, so the line map must treat '\r' as a line
        // break and toString must keep the text unchanged.
        pDoc.insertString( 0, TestDocument.APPLE_TEXT, null );
        assertEquals( TestDocument.text.length(    ), pDoc.getLength(    ));
        assertEquals( TestDocument.TEXTS.length, pDoc.getLineMap(    ). getElementCount(    ));
        assertEquals( TestDocument.APPLE_TEXT, pDoc.toString(    ));
    }
    
    /**
     * Method testParseInsertAtZero.
     * @throws BadLocationException
     */
    public void  testParseInsertAtZero(    )
        throws BadLocationException
    {
        CompilationUnit u;
        
        // unit is a full compilation unit with block and line comments, tabs and nested loops.
        // Both the document text and the root node's toString must give it back exactly, so the
        // node tree must render every character, whitespace and comments included.
        this.parsedDoc.insertString( 0, this.unit, null );
        assertTrue( this.parsedDoc.parsed );
        assertEquals( this.unit, this.parsedDoc.toString(    ));
        u = (CompilationUnit)this.parsedDoc.getTextRootNode(    );
        assertEquals( this.unit, u.toString(    ));
    }
    
    /**
     * Method testParseInsertAtPieceMiddle.
     * @throws BadLocationException
     */
    public void  testParseInsertAtPieceMiddle(    )
        throws BadLocationException
    {
        String sMethod1;
        int    sBracketLoc;
        String sNewText;
        CompilationUnit u;
        
        // Starts from the parsed unit, so this test also fails whenever testParseInsertAtZero
        // would.
        this.testParseInsertAtZero(    );
        sMethod1 = "public void test() {\n//7!\n}//8!\n//9!\n";
        // lastIndexOf finds the class's closing brace, since only the "//8!" comment follows it.
        // Inserting there adds a method inside the class, splitting text the document already
        // holds.
        sBracketLoc = this.unit.lastIndexOf( "}" );
        this.parsedDoc.insertString( sBracketLoc, sMethod1, null );
        assertTrue( this.parsedDoc.parsed );
        sNewText = this.unit.substring( 0, sBracketLoc ) + sMethod1 + this.unit.substring( sBracketLoc );
        assertEquals( sNewText, this.parsedDoc.toString(    ));
        u = (CompilationUnit)this.parsedDoc.getTextRootNode(    );
        assertEquals( sNewText, u.toString(    ));
    }
    
    /**
     * Method testParseInsertAppend.
     * @throws BadLocationException
     */
    public void  testParseInsertAppend(    )
        throws BadLocationException
    {
        String sClassDec;
        String sName;
        String sBody;
        String sNewText;
        CompilationUnit u;
        
        sBody = "{ }";
        // "{ }" alone is not a compilation unit, so the parse fails and handle(ParseException)
        // throws out of insertString; fail() checks that the throw really happened.
        try
        {
            this.parsedDoc.insertString( 0, sBody, null );
            fail( );
        }
        catch ( WrapperRuntimeException e )
        {
        }
        // Text that failed to parse is still kept in the tree, as UnparsedText under the root.
        assertTrue( ! this.parsedDoc.parsed );
        assertTrue( this.parsedDoc.getTextRootNode(  ).getChild( 0 ) instanceof UnparsedText );
        sClassDec = "public class ";
        try
        {
            this.parsedDoc.insertString( 0, sClassDec, null );
            fail( );
        }
        catch ( WrapperRuntimeException e )
        {
        }
        assertTrue( ! this.parsedDoc.parsed );
        assertTrue( this.parsedDoc.getTextRootNode(  ).getChild( 0 ) instanceof UnparsedText );
        // Each failed insert leaves its own UnparsedText child: "public class " at index 0 and "{
        // }" at index 1.
        assertTrue( this.parsedDoc.getTextRootNode(  ).getChild( 1 ) instanceof UnparsedText );
        sName = "itsname ";
        // Offset 13 lies between the two earlier inserts, so the text becomes "public class
        // itsname { }", which parses.
        this.parsedDoc.insertString( sClassDec.length(    ), sName, null );
        assertTrue( this.parsedDoc.parsed );
        assertTrue( this.parsedDoc.getTextRootNode(  ).getChild( 0 ) instanceof SimpleNode );
        sNewText = sClassDec + sName + sBody;
        assertEquals( sNewText, this.parsedDoc.toString(    ));
        // After the successful parse the piece table holds a single piece, although three inserts
        // were made.
        assertEquals( 1, this.parsedDocTable.getActualNumPieces(    ));
        u = (CompilationUnit)this.parsedDoc.getTextRootNode(    );
        assertEquals( sNewText, u.toString(    ));
    }
    
    /**
     * Method testParseRemove.
     * @throws BadLocationException
     */
    public void  testParseRemove(    )
        throws BadLocationException
    {
        String sClassDecl;
        String sLBracket;
        String sClassPrefix;
        String sMethod;
        String sRBracket;
        String sAllText;
        String sClassText;
        String sNewText;
        CompilationUnit u;
        
        // The full text is "public class test { \tpublic String toString() { return  s; } }". The
        // method starts at offset 20: the length of "public class test " (18) plus "{ " (2).
        sClassDecl = "public class test ";
        sLBracket = "{ ";
        sClassPrefix = sClassDecl + sLBracket;
        sMethod = "\tpublic String toString() { return  s; }";
        sRBracket = " }";
        sAllText = sClassPrefix + sMethod + sRBracket;
        sClassText = sClassPrefix + sRBracket;
        /*
         * Insert all the text and make sure it parses
         */
        this.parsedDoc.insertString( 0, sAllText, null );
        assertTrue( this.parsedDoc.parsed );
        assertEquals( sAllText, this.parsedDoc.toString(    ));
        u = (CompilationUnit)this.parsedDoc.getTextRootNode(    );
        assertEquals( sAllText, u.toString(    ));
        /*
         * Remove the method and make sure it parses
         */
        this.parsedDoc.remove( sClassPrefix.length(    ), sMethod.length(    ));
        // With the method gone, the remaining "public class test {  }" must still parse.
        assertTrue( this.parsedDoc.parsed );
        assertEquals( sClassText, this.parsedDoc.toString(    ));
        u = (CompilationUnit)this.parsedDoc.getTextRootNode(    );
        assertEquals( sClassText, u.toString(    ));
        /*
         * Remove the class declaration so that it no longer parses
         */
        try
        {
            // Removing the 18-character declaration leaves "{  }", which cannot parse. The
            // document text and the root's toString must still show what remains.
            this.parsedDoc.remove( 0, sClassDecl.length(    ));
            fail( );
        }
        catch ( WrapperRuntimeException e )
        {
        }
        assertTrue( ! this.parsedDoc.parsed );
        sNewText = sLBracket + sRBracket;
        assertEquals( sNewText, this.parsedDoc.toString(    ));
        u = (CompilationUnit)this.parsedDoc.getTextRootNode(    );
        assertEquals( sNewText, u.toString(    ));
    }
    
    /**
     * Method testParseClassWithVariable.
     * @throws BadLocationException
     */
    public void  testParseClassWithVariable(    )
        throws BadLocationException
    {
        {
            try
            {
                // "private int xxx" with no semicolon makes the class body fail to parse; no
                // parsed node is expected after the failure.
                this.insertAfter( this.parsedDoc2, line2, "private int xxx" + CRLF);
                fail( );
            }
            catch ( WrapperRuntimeException e )
            {
            }
            assertTrue( ! this.parsedDoc2.parsed );
            assertEquals( ClassBody.class, this.parsedDoc2.damagedNodeType );
            assertNull( this.parsedDoc2.parsedNode );
            assertEquals( line1 + line2 + aPrivate + type + name1 + CRLF + line3, this.parsedDoc2.toString(    ));
        }
        {
            // The anchor line2 + "private int xxx" ends at the field name. Adding ";" there
            // completes the field, and the class parses again.
            this.insertAfter( this.parsedDoc2, line2 + aPrivate + type + name1, semi );
            assertTrue( this.parsedDoc2.parsed );
            assertEquals( ClassBody.class, this.parsedDoc2.damagedNodeType );
            assertEquals( ClassDeclaration.class, parsedDoc2.parsedNode.getClass(    ));
            assertEquals( line1 + line2 + aPrivate + declaration + semi + CRLF + line3, this.parsedDoc2.toString(    ));
        }
    }
    
    /**
     * Method testParseTurnVariableIntoMethod.
     * @throws BadLocationException
     */
    public void  testParseTurnVariableIntoMethod(    )
        throws BadLocationException
    {
        // Builds on the field "private int xxx;" left by testParseClassWithVariable, in the same
        // parsedDoc2, since setUp ran once for this test.
        this.testParseClassWithVariable(    );
        {
            try
            {
                // "private int xxx(;" is neither a field nor a method, so the parse fails. This
                // time the damage is reported against the FieldList holding the field.
                this.insertAfter( parsedDoc2, aPrivate + declaration, leftParen );
                fail( );
            }
            catch ( WrapperRuntimeException e )
            {
            }
            assertTrue( ! this.parsedDoc2.parsed );
            assertEquals( FieldList.class, this.parsedDoc2.damagedNodeType );
            assertNull( this.parsedDoc2.parsedNode );
            assertEquals( line1 + line2 + aPrivate + declaration + leftParen + semi + CRLF + line3, this.parsedDoc2.toString(    ));
        }
        {
            // Adding ")" yields methodLine, "private int xxx();" plus CRLF, so the field has
            // become a method declaration.
            this.insertAfter( this.parsedDoc2, aPrivate + declaration + leftParen, rightParen );
            assertTrue( this.parsedDoc2.parsed );
            assertEquals( FieldList.class, this.parsedDoc2.damagedNodeType );
            assertEquals( ClassBody.class, this.parsedDoc2.parsedNode.getClass(    ));
            assertEquals( line1 + line2 + methodLine + line3, this.parsedDoc2.toString(    ));
        }
        {
            // A trailing space after the new method damages only the MethodDeclaration, and the
            // reparse succeeds.
            this.insertAfter( this.parsedDoc2, method, space );
            assertTrue( this.parsedDoc2.parsed );
            assertEquals( MethodDeclaration.class, this.parsedDoc2.damagedNodeType );
            assertEquals( ClassBody.class, this.parsedDoc2.parsedNode.getClass(    ));
            assertEquals( line1 + line2 + method + space + CRLF + line3, this.parsedDoc2.toString(    ));
        }
        // Takes the space out again so the document holds methodLine exactly.
        // testParseCutAndPasteMethod calls this test and then uses methodLine as an anchor.
        this.removeAfter( this.parsedDoc2, method, space.length(    ));
    }
    
    /**
     * Method testParseCutAndPasteMethod.
     * @throws BadLocationException
     */
    public void  testParseCutAndPasteMethod(    )
        throws BadLocationException
    {
        this.testParseTurnVariableIntoMethod(    );
        this.testParseCutAndPaste( TestDocument.methodLine, TestDocument.aPrivate, MethodDeclaration.class, MethodDeclaration.class );
    }
    
    /**
     * Makes three copies of pLine, then cuts two lines' worth of text starting mid-line and pastes
     * it back, checking parsed, damagedNodeType and parsedNode after each step. parsedDoc2 must
     * hold exactly line1 + line2 + pLine + line3, and pStartText must first occur inside that
     * pLine. pBeforeClass and pAfterClass are the damaged types expected for the second insert and
     * for the paste.
     */
    private void testParseCutAndPaste(
        String              pLine,
        String              pStartText,
        Class               pBeforeClass,
        Class               pAfterClass)
        throws BadLocationException
    {
        // indexOf finds the first pLine, so the copy goes right after it, giving two lines.
        this.insertAfter( this.parsedDoc2, pLine, pLine );
        assertTrue( this.parsedDoc2.parsed );
        assertEquals( ClassBody.class, this.parsedDoc2.damagedNodeType );
        assertEquals( ClassDeclaration.class, parsedDoc2.parsedNode.getClass(    ));
        assertEquals( line1 + line2 + pLine + pLine + line3, this.parsedDoc2.toString(    ));
        // Inserting at the start of the first copy gives three. The damaged type expected here
        // depends on the line and is passed in as pBeforeClass.
        this.insertBefore( this.parsedDoc2, pLine, pLine );
        assertTrue( this.parsedDoc2.parsed );
        assertEquals( pBeforeClass, this.parsedDoc2.damagedNodeType );
        assertEquals( ClassBody.class, this.parsedDoc2.parsedNode.getClass(    ));
        assertEquals( line1 + line2 + pLine + pLine + pLine + line3, this.parsedDoc2.toString(    ));
        //
        // Cut the length of two lines starting right after the start text.
        //
        String sRemoved;
        
        // The cut starts after the first pStartText and spans 2 * pLine.length(), so it ends at
        // the same spot in the third copy. For methodLine with "private ", what is left is
        // "private " plus the rest of the third copy: one whole pLine.
        sRemoved = this.removeAfter( this.parsedDoc2, pStartText, pLine.length(    ) * 2 );
        assertTrue( this.parsedDoc2.parsed );
        assertEquals( ClassBody.class, this.parsedDoc2.damagedNodeType );
        assertEquals( ClassDeclaration.class, parsedDoc2.parsedNode.getClass(    ));
        assertEquals( line1 + line2 + pLine + line3, this.parsedDoc2.toString(    ));
        //
        // Re-insert the removed text and check that it parses again.
        this.insertAfter( this.parsedDoc2, pStartText, sRemoved );
        // Pasting the cut text back at the same spot rebuilds the three copies.
        assertTrue( this.parsedDoc2.parsed );
        assertEquals( pAfterClass, this.parsedDoc2.damagedNodeType );
        assertEquals( ClassBody.class, this.parsedDoc2.parsedNode.getClass(    ));
        assertEquals( line1 + line2 + pLine + pLine + pLine + line3, this.parsedDoc2.toString(    ));
    }
    
    /**
     * Method testParseCutAndPasteAdditiveExpression.
     * @throws BadLocationException
     */
    public void  testParseCutAndPasteAdditiveExpression(    )
        throws BadLocationException
    {
        // method2 is a six-line method whose println argument is split as "abc" + on one line and
        // "xyz" on the next.
        this.insertAfter( this.parsedDoc2, line2, method2 );
        assertTrue( this.parsedDoc2.parsed );
        assertEquals( ClassBody.class, this.parsedDoc2.damagedNodeType );
        assertEquals( ClassDeclaration.class, parsedDoc2.parsedNode.getClass(    ));
        assertEquals( line1 + line2 + method2 + line3, this.parsedDoc2.toString(    ));
        // Cutting after the first "\"abc\" +" takes the rest of that expression plus the next
        // whole copy, so the paste lands inside an AdditiveExpression.
        this.testParseCutAndPaste( method2, method2linec1, MethodDeclaration.class, AdditiveExpression.class );
    }
    
    /**
     * Method testParseCutAndPasteLocalVarDefinition.
     * @throws BadLocationException
     */
    public void  testParseCutAndPasteLocalVarDefinition(    )
        throws BadLocationException
    {
        // varDeclare declares two fields over three lines: "private int", "xxx," and "yyy;".
        this.insertAfter( this.parsedDoc2, line2, varDeclare );
        assertTrue( this.parsedDoc2.parsed );
        assertEquals( ClassBody.class, this.parsedDoc2.damagedNodeType );
        assertEquals( ClassDeclaration.class, parsedDoc2.parsedNode.getClass(    ));
        assertEquals( line1 + line2 + varDeclare + line3, this.parsedDoc2.toString(    ));
        // The cut starts right after "xxx" in the first declaration, inside its list of
        // declarators, so both the insert and the paste damage the FieldList.
        this.testParseCutAndPaste( varDeclare, name1, FieldList.class, FieldList.class );
    }
    
    /**
     * Method testParseCutAndPasteAll.
     * @throws BadLocationException
     */
    public void  testParseCutAndPasteAll(    )
        throws BadLocationException
    {
        String sRemoved;
        
        // Starts from three copies of varDeclare in the class.
        this.testParseCutAndPasteLocalVarDefinition(    );
        // The piece table's actual length covers the whole text, for both getText and remove.
        int len = this.parsedDoc2Table.getActualLength(    );
        sRemoved = this.parsedDoc2.getText( 0, len );
        // Removing everything leaves an empty document. The test expects that to parse, with a
        // CompilationUnit as the parsed node and SimpleNode as the damaged type.
        this.parsedDoc2.remove( 0, len );
        assertTrue( this.parsedDoc2.parsed );
        assertEquals( SimpleNode.class, this.parsedDoc2.damagedNodeType );
        assertEquals( CompilationUnit.class, parsedDoc2.parsedNode.getClass(    ));
        assertEquals( "", this.parsedDoc2.toString(    ));
        // Inserting into the empty document reparses from the root, so the damaged type and the
        // parsed node are both CompilationUnit.
        this.parsedDoc2.insertString( 0, sRemoved, null );
        assertTrue( this.parsedDoc2.parsed );
        assertEquals( CompilationUnit.class, this.parsedDoc2.damagedNodeType );
        assertEquals( CompilationUnit.class, parsedDoc2.parsedNode.getClass(    ));
        assertEquals( sRemoved, this.parsedDoc2.toString(    ));
    }
    
    /**
     * Method testParseCommentBlockOpenBeforeClose.
     * @throws BadLocationException
     */
    public void  testParseCommentBlockOpenBeforeClose(    )
        throws BadLocationException
    {
        SimpleNode sParsedNode;
        FieldList sList;
        ParsedTextPiece sPiece;
        
        // Starts from three copies of varDeclare; the comment built below spans the first copy.
        this.testParseCutAndPasteLocalVarDefinition(    );
        try
        {
            this.insertBefore( this.parsedDoc2, aPrivate, commentOpenLine );
            fail( );
        }
        catch ( WrapperRuntimeException e )
        {
        }
        this.insertAfter( parsedDoc2, varlinec, commentCloseLine );
        assertTrue( this.parsedDoc2.parsed );
        assertEquals( FieldList.class, this.parsedDoc2.damagedNodeType );
        sParsedNode = this.parsedDoc2.parsedNode;
        assertEquals( ClassBody.class, sParsedNode.getClass(    ));
        // The test expects the comment as child 3 of the FieldList at child 2 of the class body,
        // as a ParsedTextPiece whose text is a Comment node. These indexes depend on how the
        // parser lays out the tree.
        sList = (FieldList)sParsedNode.getChild( 2 );
        sPiece = (ParsedTextPiece)sList.getChild( 3 );
        assertTrue( sPiece.getText(    ) instanceof Comment );
    }
    
    /**
     * Method testParseCommentBlockCloseBeforeOpen.
     * @throws BadLocationException
     */
    public void  testParseCommentBlockCloseBeforeOpen(    )
        throws BadLocationException
    {
        SimpleNode sParsedNode;
        FieldList sList;
        ParsedTextPiece sPiece;
        
        this.testParseCutAndPasteLocalVarDefinition(    );
        try
        {
            this.insertAfter( this.parsedDoc2, varlinec, commentCloseLine );
            fail( );
        }
        catch ( WrapperRuntimeException e )
        {
        }
        // Adding the opener completes the comment, and the same tree shape is expected as when the
        // opener came first.
        this.insertBefore( this.parsedDoc2, aPrivate, commentOpenLine );
        assertTrue( this.parsedDoc2.parsed );
        assertEquals( FieldList.class, this.parsedDoc2.damagedNodeType );
        sParsedNode = this.parsedDoc2.parsedNode;
        assertEquals( ClassBody.class, sParsedNode.getClass(    ));
        sList = (FieldList)sParsedNode.getChild( 2 );
        sPiece = (ParsedTextPiece)sList.getChild( 3 );
        assertTrue( sPiece.getText(    ) instanceof Comment );
    }
    
    /**
     * Method testParseMultipleCommentedOutLines.
     * @throws BadLocationException
     */
    public void  testParseMultipleCommentedOutLines(    )
        throws BadLocationException
    {
        SimpleNode sParsedNode;
        FieldList sList;
        VariableDeclarator sD;
        ParsedTextPiece sPiece;
        
        this.testParseCutAndPasteLocalVarDefinition(    );
        // A blank line after the first "xxx," gives the comment below more than one line to cover.
        this.insertAfter( this.parsedDoc2, varlineb, CRLF );
        try
        {
            this.insertAfter( this.parsedDoc2, varlineb, commentOpen );
            fail( );
        }
        catch ( WrapperRuntimeException e )
        {
        }
        // varlinec + rightBracket matches only the last "yyy;" line, the one just before the
        // class's closing brace. The insert sits in try with no fail(), so the test accepts it
        // whether or not it throws.
        try
        {
            this.insertBefore( this.parsedDoc2, varlinec + rightBracket, CRLF );
        }
        catch ( WrapperRuntimeException e )
        {
        }
        this.insertBefore( this.parsedDoc2, CRLF + varlinec + rightBracket, commentClose );
        assertTrue( this.parsedDoc2.parsed );
        assertEquals( VariableDeclarator.class, this.parsedDoc2.damagedNodeType );
        sParsedNode = this.parsedDoc2.parsedNode;
        assertEquals( ClassBody.class, sParsedNode.getClass(    ));
        sList = (FieldList)sParsedNode.getChild( 2 );
        // The expected comment is child 3 of the VariableDeclarator at child 5 of the FieldList,
        // in line with the VariableDeclarator damage type.
        sD = (VariableDeclarator)sList.getChild( 5 );
        sPiece = (ParsedTextPiece)sD.getChild( 3 );
        assertTrue( sPiece.getText(    ) instanceof Comment );
    }
    
    /**
     * Method testParseOnceOnCompoundEdit.
     * @throws BadLocationException
     */
    public void  testParseOnceOnCompoundEdit(    )
        throws BadLocationException
    {
        Editor sEditor;
        WindowManager sWindowManager;
        ParsedDocument sDoc;
        JEditTextArea sTextArea;
        KeyBindings sBindings;
        
        // Builds a real Editor and text area so the INDENT action runs as a key binding would,
        // against a document opened as the parsed file type.
        sEditor = new Editor(  );
        sWindowManager = sEditor.getWindowManager(    );
        sDoc = (ParsedDocument)sWindowManager.newFile( FileType.PARSED_DOC_TYPE );
        sTextArea = (JEditTextArea)sWindowManager.getActiveUI(    );
        sBindings = (KeyBindings)sTextArea.getInputHandler(    );
        // The same parsing setup as in setUp, applied to the editor's document before any text is
        // loaded.
        sDoc.setParsing( true );
        sDoc.setParseErrorHandler( this );
        sDoc.setParseTimer( this );
        sDoc.insertString( 0, aClass, null );
        assertTrue( sDoc.parsed );
        // inserts, removes and parses are counters read straight from the document.
        assertEquals( 1, sDoc.inserts );
        assertEquals( 0, sDoc.removes );
        assertEquals( 2, sDoc.parses );
        sTextArea.selectAll(    );
        // Indenting the selection covers all three lines of aClass in one action made of several
        // edits.
        sBindings.INDENT.actionPerformed( null );
        assertTrue( sDoc.parsed );
        // Three more inserts (1 to 4) but only one more parse (2 to 3): the compound edit must
        // trigger a single parse, not one per insert.
        assertEquals( 4, sDoc.inserts );
        assertEquals( 0, sDoc.removes );
        assertEquals( 3, sDoc.parses );
    }
    
    /**
     * Method testParseInsertBeforeStatement.
     * @throws BadLocationException
     */
    public void  testParseInsertBeforeStatement(    )
        throws BadLocationException
    {
        String sIfst;
        String sAssign;
        
        // The next tests edit statements inside method2's body, anchored on its println line.
        this.insertAfter( this.parsedDoc2, line2, method2 );
        assertTrue( this.parsedDoc2.parsed );
        sAssign = "x = new x();" + CRLF;
        // An assignment goes in before println, then a line break before the assignment, then an
        // empty if block; each step must parse.
        this.insertBefore( this.parsedDoc2, method2lineb, sAssign );
        assertTrue( this.parsedDoc2.parsed );
        this.insertBefore( this.parsedDoc2, sAssign, CRLF );
        assertTrue( this.parsedDoc2.parsed );
        sIfst = "if (x == null) {" + CRLF + rightBracket;
        // The first match of CRLF + sAssign begins at the line break just inserted, so the if
        // block goes right before it.
        this.insertBefore( this.parsedDoc2, CRLF + sAssign, sIfst );
        assertTrue( this.parsedDoc2.parsed );
    }
    
    /**
     * Method testParseAfterIfStatement.
     * @throws BadLocationException
     */
    public void  testParseAfterIfStatement(    )
        throws BadLocationException
    {
        String sIfStmt;
        
        this.insertAfter( this.parsedDoc2, line2, method2 );
        assertTrue( this.parsedDoc2.parsed );
        // An empty if block goes in before println, then "return  true;" on a new line right after
        // its closing brace; both edits must parse.
        sIfStmt = "if (true) {" + CRLF + rightBracket;
        this.insertBefore( this.parsedDoc2, method2lineb, sIfStmt + CRLF );
        assertTrue( this.parsedDoc2.parsed );
        this.insertAfter( this.parsedDoc2, sIfStmt, CRLF + "return  true;");
        assertTrue( this.parsedDoc2.parsed );
    }
    
    /**
     * Method testParseConstructorInProgress.
     * @throws BadLocationException
     */
    public void  testParseConstructorInProgress(    )
        throws BadLocationException
    {
        String sConstrInProg;
        String sAccessFlagInProg;
        
        // "prote" is an unfinished modifier in front of a constructor-like "xxx() { }". The class
        // must parse with it, and again after the word is completed to "protected".
        sAccessFlagInProg = "prote";
        sConstrInProg = sAccessFlagInProg + CRLF + "xxx() {" + CRLF + rightBracket + CRLF;
        this.insertAfter( this.parsedDoc2, line2, sConstrInProg );
        assertTrue( this.parsedDoc2.parsed );
        this.insertAfter( this.parsedDoc2, sAccessFlagInProg, "cted" );
        assertTrue( this.parsedDoc2.parsed );
    }
    
    /**
     * Method testParseAfterTryStatement.
     * @throws BadLocationException
     */
    public void  testParseAfterTryStatement(    )
        throws BadLocationException
    {
        String sTryStmt;
        
        this.insertAfter( this.parsedDoc2, line2, method2 );
        assertTrue( this.parsedDoc2.parsed );
        // A try/catch with a one-statement body goes in before println, then "x = null;" goes
        // right after the catch block's closing brace.
        sTryStmt = "try {" + CRLF + "x = y;" + CRLF + rightBracket + "catch(Exception  e) {" + CRLF + rightBracket;
        this.insertBefore( this.parsedDoc2, method2lineb, sTryStmt + CRLF );
        assertTrue( this.parsedDoc2.parsed );
        this.insertAfter( this.parsedDoc2, sTryStmt, CRLF + "x = null;");
        assertTrue( this.parsedDoc2.parsed );
    }
    
    /**
     * Method insertAfter.
     * @param pDoc ParsedDocument
     * @param pText String
     * @param pNewText String
     * @throws BadLocationException
     */
    public static void  insertAfter(
        ParsedDocument pDoc,
        String         pText,
        String         pNewText) throws BadLocationException
    {
        int sLoc;
        
        String sDocStr = pDoc.toString(  );
        // Only the first match counts, so each anchor must first occur at the intended spot.
        // Offsets come from toString, which the plain-text tests show equals the document text.
        sLoc = sDocStr.indexOf( pText );
        if ( sLoc == -1 )
        {
            // A plain RuntimeException, not WrapperRuntimeException, so a missing anchor escapes
            // the tests' catch blocks and fails the test instead of passing as an expected parse
            // error.
            throw new RuntimeException( );
        }
        // Moves the offset past the anchor: an anchor of "xxx" found at 20 gives 23.
        sLoc += pText.length(    );
        pDoc.insertString( sLoc, pNewText, null );
    }
    
    /**
     * Method insertBefore.
     * @param pDoc ParsedDocument
     * @param pText String
     * @param pNewText String
     * @throws BadLocationException
     */
    public static void  insertBefore(
        ParsedDocument pDoc,
        String         pText,
        String         pNewText) throws BadLocationException
    {
        int sLoc;
        
        String sDocStr = pDoc.toString(  );
        sLoc = sDocStr.indexOf( pText );
        if ( sLoc == -1 )
        {
            throw new RuntimeException( );
        }
        // Unlike insertAfter, the new text goes at the anchor's start and pushes the anchor right.
        pDoc.insertString( sLoc, pNewText, null );
    }
    
    /**
     * Method removeAfter.
     * @param pDoc ParsedDocument
     * @param pText String
     * @param pLen int
     * @throws BadLocationException
     */
    private String  removeAfter(
        ParsedDocument pDoc,
        String         pText,
        int            pLen) throws BadLocationException
    {
        String sRemoved;
        int    sLoc;
        
        String sDocStr = pDoc.toString(  );
        sLoc = sDocStr.indexOf( pText );
        if ( sLoc == -1 )
        {
            throw new RuntimeException( );
        }
        sLoc += pText.length(    );
        // The text is read before the removal, since afterwards it is gone; callers get it back to
        // paste later.
        sRemoved = pDoc.getText( sLoc, pLen );
        pDoc.remove( sLoc, pLen );
        return sRemoved;
    }
    
    /**
     * Method handle.
     * @param pE ParseException
     */
    public void  handle(
        ParseException pE)
    {
        // handle declares no checked exceptions, so the ParseException is wrapped in an unchecked
        // one to leave it. Tests catch WrapperRuntimeException to mark a failure they expect.
        throw new WrapperRuntimeException( pE );
    }
    
    public void  handle(
        TokenMgrError pE)
    {
        // Rethrown as is, not wrapped, so a lexer error is never mistaken for the
        // WrapperRuntimeException the tests expect.
        throw pE;
    }
    
    public void  parseLater(
        ParsedDocument pDoc)
    {
        // Parses at once instead of deferring, so parsed, parsedNode and the counters are current
        // when an edit call returns, and parse errors throw from inside that call.
        pDoc.parseNow(  );
    }
    
    public void  stop(    )
    {
        // Nothing to cancel: parseLater never leaves a parse pending.
        ;
    }
    
    /**
     * Joins TEXTS with the given separator. With '\n' it yields "abc\ndef\nghi", 11 characters;
     * with '\r' it gives the same length.
     */
    private static final String  buildText(
        char pNewLineChar)
    {
        boolean sFirst;
        
        String sText = "";
        sFirst = true;
        for ( int sIdx = 0; sIdx < TEXTS.length; ++sIdx )
        {
            // sFirst puts the separator only between elements, never before the first or after the
            // last.
            if ( sFirst )
                sFirst = false;
            else
                sText = sText + pNewLineChar;
            sText = sText + TEXTS[ sIdx ];
        }
        return sText;
    }
    
    /**
     * Constructor for TestDocument.
     * @param pName String
     */
    public  TestDocument(
        String pName)
    {
        super( pName );
    }
    
    private static final char NL = '\n';
    /**
     * Size of the reader and writer round trips, in characters.
     */
    private static final int LARGE_SIZE = 8000;
    /**
     * Must be declared before text and APPLE_TEXT, because static initializers run in textual
     * order and buildText reads TEXTS.
     */
    private static final String[] TEXTS = new String[] { "abc", "def", "ghi" };
    private static final String text = buildText( NL );
    private static final String APPLE_TEXT = buildText( '\r' );
    /**
     * Every parse-test string ends its lines with the document's own CRLF constant.
     */
    private static final String CRLF = ParsedDocument.CRLF;
    private static final String line1 = "public class" + CRLF;
    private static final String line2 = "test {" + CRLF;
    private static final String line3 = "}" + CRLF;
    /**
     * aClass puts "public class", "test {" and "}" on three lines. setUp loads it into parsedDoc2,
     * and line2 is the usual anchor for adding class members.
     */
    private static final String aClass = line1 + line2 + line3;
    private static final String type = "int ";
    private static final String name1 = "xxx";
    private static final String declaration = "int xxx";
    private static final String aPrivate = "private ";
    private static final String semi = ";";
    private static final String leftParen = "(";
    private static final String rightParen = ")";
    /**
     * The declaration testParseTurnVariableIntoMethod turns the field into; the cut-and-paste test
     * then copies methodLine.
     */
    private static final String method = "private int xxx();";
    private static final String methodLine = method + CRLF;
    private static final String space = " ";
    private static final String leftBracket = "{";
    private static final String rightBracket = "}";
    private static final String method2linea = "private int xxx() {" + CRLF;
    private static final String method2lineb = "System.out.println(" + CRLF;
    private static final String method2linec1 = "\"abc\" +";
    private static final String method2linec2 = "\"xyz\"";
    private static final String method2linec = method2linec1 + CRLF + method2linec2 + CRLF;
    private static final String method2lined = rightParen + semi + CRLF;
    private static final String method2linee = rightBracket + CRLF;
    /**
     * A six-line method whose println argument spans method2linec1 and method2linec2.
     */
    private static final String method2 = method2linea + method2lineb + method2linec + method2lined + method2linee;
    private static final String comma = ",";
    private static final String name2 = "yyy";
    private static final String varlinea = aPrivate + type + CRLF;
    private static final String varlineb = name1 + comma + CRLF;
    private static final String varlinec = name2 + semi + CRLF;
    /**
     * Three lines: "private int", "xxx," and "yyy;".
     */
    private static final String varDeclare = varlinea + varlineb + varlinec;
    private static final String commentOpen = "/*";
    private static final String commentOpenLine = commentOpen + CRLF;
    private static final String commentClose = "*/";
    private static final String commentCloseLine = commentClose + CRLF;
    /**
     * Used only by the plain-text tests; parsing stays off.
     */
    private ParsedDocument pDoc;
    private ParsedDocument parsedDoc;
    private ParsedDocument parsedDoc2;
    private PieceTable parsedDocTable;
    private PieceTable parsedDoc2Table;
    /**
     * A compilation unit that must parse, mixing block and line comments, tabs and uneven spacing
     * so the round trip through the node tree is a strict check.
     */
    private String unit = ""
        + "package com.torrolix.parser;\n"
        + "public class\n"
        + "test1\textends\t\ttest0\n"
        + "\t\timplements\ttestA, testB {\n"
        + "\tpublic /* 2c */ static /* 2d */ void\t//\t\t\n"
        + "\tmain /* 3a */ (  /* 3b */ String[] /* 3c */   args)\t//4\t\t\n"
        + "\tthrows /*****/ Exception {\t//5\t*\t\n"
        + "\t\tfor (int  i = 0; i < 5; i++) {//\n"
        + "\t\t\tjava.lang.Integer  i2 = new java.lang.Integer(i);\n"
        + "\t\t\tint[]  i3 = {0, 1};\n"
        + "\t\t\tSystem.out.println(i);\n"
        + "\t\t\tfor(;;);\n"
        + "\t\t\tboolean  t = true;\n"
        + "\t\t\tObject  o = null;//\n"
        + "\t\t}\t//6!\n"
        + "\t}\n"
        + "}\n"
        + "//8!\n";
}
