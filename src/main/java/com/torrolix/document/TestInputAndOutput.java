/*
 * Round-trip tests for a ParsedDocument's parse tree: each test fills a document with Java source,
 * writes it to its parsed storage with DocumentOutputter, reads it back with DocumentInputter, and
 * compares the root node from before and after with TestJavaParser.checkEqual. The test class is
 * also the document's ParseTimer, so parsing runs at once inside insertString. Some variants first
 * insert text before the closing line: unparseable text, the CDATA end sequence, or literals
 * holding XML-special characters. One test instead overwrites the storage with a non-zip file and
 * expects a format error.
 */
package com.torrolix.document;

import com.torrolix.parser.SimpleNode;
import com.torrolix.parser.TestJavaParser;
import com.torrolix.storage.StringStorageLocation;
import com.torrolix.xml.XMLParseException;

import java.io.Writer;

import javax.swing.text.BadLocationException;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class TestInputAndOutput extends TestCase implements ParseTimer {
	private static final String CRLF = ParsedDocument.CRLF;

	/**
	 * Fixture source mixing comments, quotes, '&', '<' and entity-like text such as &quot;, so the
	 * XML round trip has to keep them as literal source text.
	 */
	private static final String line0a =
		"\tpackage a.b.c;"                    + "\t" + "/** testing"       + "\t" + "*/"         + CRLF + CRLF,
		line0b =
		"\timport b.c.*;"                    + "\t" + "/*"               + "\t" + "testing again" + "\t" + "*/" + CRLF + CRLF,
		line1 =
		"\tpublic class"                     + "\t" + "// \"comment\"&<test>"                      + CRLF + CRLF,
		line2 =
		"\ttest {"                           + "\t" + "//  &quot;this &lt;"                     + CRLF + CRLF,
		line3 =
		"\t\tpublic int  x = 5;"               + "\t" + "/**/"         + CRLF + CRLF,
		line4 =
		"\t\tpublic boolean  y = false||(z < 5)||(z && 5);"     + CRLF + CRLF,
		line5 =
		"\t\tpublic String "  + " s = \"\", s2=\"&<test>\";"       + "\t" + "/***/"        + CRLF + CRLF,
		lastLine =
		"\t}"                                + "\t" + "//test again" + "  " + "this" + " &" + " that<test>"  +CRLF,
		aClass =
		line0a + line0b + line1 + line2 + line3 + line4 + line5 + lastLine,
		stringLine =
		"\t\tpublic String " + " s2 ="    + " \"" + "\\\"&quot;string\\\"" +"\";"               + CRLF + CRLF,
		charLine =
		"\t\tpublic char "  + " c ="     + " '" + "\"" + "', c2='<', c3='&';"     + CRLF + CRLF,
		floatLine =
		"\t\tpublic float " + " f ="    + " 0.0;" + CRLF + CRLF;


	private ParsedDocument parsedDoc;
	private StringStorageLocation storageLoc;
	private DocumentOutputter out;
	private DocumentInputter in;

	public TestInputAndOutput(String name) {
		super(name);
	}

	/**
	 * Only tests added here by name are run by this suite.
	 */
	public static Test suite() {
		TestSuite suite = new TestSuite("com.torrolix.document.ParsedDocument XML read/write tests");

		suite.addTest(new TestInputAndOutput("testWriteXML"));
		suite.addTest(new TestInputAndOutput("testWriteXMLWithUnparsed"));
		suite.addTest(new TestInputAndOutput("testWriteXMLWithUnparsedAsCDATA"));
		suite.addTest(new TestInputAndOutput("testReadNotZipped"));
		suite.addTest(new TestInputAndOutput("testWriteXMLWithStringLiteral"));

		return suite;
	}

	protected void setUp() throws BadLocationException {
		parsedDoc = new ParsedDocument(null, new StringStorageLocation("test.java"));
		parsedDoc.setParseTimer(this);
		parsedDoc.setParsing(true);

		// Each test starts from a fresh document, and parseLater below makes this insert parse at
		// once, which the assert relies on.
		parsedDoc.insertString(0, aClass, null);
		Assert.assertTrue(parsedDoc.parsed);

		out = new DocumentOutputter();
		in = new DocumentInputter();

		// The parsed copy lives in its own in-memory location, which output writes and input
		// reads; testReadNotZipped overwrites it directly.
		parsedDoc.setParsedStorage(storageLoc = new StringStorageLocation("1.ced"));
	}

	public void testWriteXML() throws Exception {
		outputAndInput();
	}

	public void testWriteXMLWithUnparsed() throws Exception {
		// A second lastLine adds an extra closing brace, so the document no longer parses and the
		// unparsed text has to survive the round trip.
		TestDocument.insertBefore(parsedDoc, lastLine, lastLine);
		Assert.assertTrue(!parsedDoc.parsed);

		outputAndInput();
	}

	public void testWriteXMLWithUnparsedAsCDATA() throws Exception {
		// The inserted text holds the sequence that closes a CDATA section, to check that it
		// survives when unparsed text is written.
		TestDocument.insertBefore(parsedDoc, lastLine, new StringBuffer("]]>>").append(CRLF).toString());
		Assert.assertTrue(!parsedDoc.parsed);

		outputAndInput();
	}

	public void testWriteXMLWithStringLiteral() throws Exception {
		// These lines keep the source valid, so the tree stays parsed while its literals carry
		// escaped quotes, entity-like text, '<' and '&'.
		TestDocument.insertBefore(parsedDoc, lastLine, new StringBuffer(stringLine).append(charLine).append(floatLine).toString());
		Assert.assertTrue(parsedDoc.parsed);

		outputAndInput();
	}


	/** A parsed copy that is not a zip is a format error, not an endless search for its entry. */
	public void testReadNotZipped() throws Exception {
		// Overwrites the parsed copy with a bare XML declaration; reaching Assert.fail would mean
		// input accepted it.
		Writer w = storageLoc.openWriter();
		w.write("<?xml version=\"1.0\"?>");
		w.close();
		try {
			in.input(parsedDoc);
			Assert.fail();
		} catch (XMLParseException e) {
			Assert.assertSame(storageLoc, e.getStorage());
		}
	}

	private void outputAndInput() throws Exception {
		// The root is taken before output, so it can be compared with the tree that input builds
		// from the stored copy.
		SimpleNode oldNode = parsedDoc.getTextRootNode();

		out.output(parsedDoc);
		in.input(parsedDoc);

		checkEqual(oldNode, parsedDoc.getTextRootNode());
	}

	private static void checkEqual(SimpleNode oldNode, SimpleNode newNode) {
		TestJavaParser.checkEqual(oldNode, newNode);
	}

	// implement ParseTimer
	public void parseLater(ParsedDocument doc) {
		// Parsing on the spot means the tree is ready as soon as text is inserted, so no test
		// depends on timing.
		doc.parseNow();
	}
	public void stop() {}
}
