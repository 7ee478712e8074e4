/*
 * JUnit tests for XMLInputter and XMLOutputter. Each test parses text with an anonymous inputter
 * that records every element and text run as strings in events, then compares them. The test
 * reader records when it is closed, and the test progress generator keeps the failure it receives,
 * so a test can check that the failure was reported before the close. JUnit makes a new instance
 * for each test, so these fields start empty.
 */
package com.torrolix.xml;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import com.torrolix.storage.StorageLocation;
import com.torrolix.storage.StringStorageLocation;
import com.torrolix.util.InvalidDataException;
import com.torrolix.util.MissingDataException;
import com.torrolix.util.ProgressGenerator;
import com.torrolix.util.ProgressSource;

/** Tests the XML reader and writer on what the file formats need of them. */
public class TestXML extends TestCase {

  public TestXML(String name) {
    super(name);
  }

  public static Test suite() {
    TestSuite suite = new TestSuite("com.torrolix.xml tests");
    suite.addTest(new TestXML("testWriteAndRead"));
    suite.addTest(new TestXML("testText"));
    suite.addTest(new TestXML("testWrongType"));
    suite.addTest(new TestXML("testMissingAttribute"));
    suite.addTest(new TestXML("testSyntaxError"));
    return suite;
  }

  /** Attribute values are escaped and read back; a null value is left out. */
  public void testWriteAndRead() throws IOException {
    StringWriter w = new StringWriter();
    // getSource is the one ProgressGenerator method that XMLOutputter leaves to subclasses.
    XMLOutputter out = new XMLOutputter() {
      public ProgressSource getSource() {
        return null;
      }
    };
    out.setWriter(w);
    out.prolog();
    // The root carries TYPE="T" and VERSION="1.0", so the type check in the reader's startElement
    // passes.
    out.openElement("TORROLIX", XMLConstants.HEADER_ATTR_NAMES, new String[] {"T", "1.0"});
    out.outputElement("E", new String[] {"A", "B"}, new String[] {"a&b<\"c\"", null});
    out.closeElement("TORROLIX");
    out.close();
    read(w.toString());
    // Index 1 is E, right after the root. The escaped value comes back as written, and B, which
    // was written as nothing, reads as null.
    Assert.assertEquals("E A=a&b<\"c\" B=null", events.get(1));
  }

  /**
   * All the text between two tags comes in one piece, entities decoded and CDATA joined, with
   * form feeds, "]]>" and CR LF as they are.
   */
  public void testText() throws IOException {
    read("<TORROLIX TYPE='T'><X>&amp;&lt;&quot;x&gt;</X><X> </X><X>\f]]></X>"
      + "<X><![CDATA[a]]]]><![CDATA[>\r\nb]]></X></TORROLIX>");
    // The X holding one space still delivers " " because text is not trimmed. The CDATA pair joins
    // into "a]]>" because the first section ends at its first "]]>", leaving "a]]" as its content.
    Assert.assertEquals("[TORROLIX, X, text &<\"x>, X, text  , X, text \f]]>, X, "
      + "text a]]>\r\nb]", events.toString());
  }

  public void testWrongType() {
    // The root names PROJECT while getCEType returns T, so startElement throws and parse wraps the
    // exception.
    XMLParseException e = readBadly("<TORROLIX TYPE='PROJECT'/>");
    Assert.assertTrue(e.getException() instanceof InvalidDataException);
  }

  public void testMissingAttribute() {
    // E lacks its required attribute A.
    XMLParseException e = readBadly("<TORROLIX TYPE='T'><E/></TORROLIX>");
    Assert.assertTrue(e.getException() instanceof MissingDataException);
  }

  /**
   * A syntax error is a format error too. The failure is recorded in the progress generator before
   * the reader is closed.
   */
  public void testSyntaxError() {
    // </Y> ending <X> makes readContent raise a syntax error.
    readBadly("<TORROLIX TYPE='T'><X></Y></TORROLIX>");
    Assert.assertNotNull(recorded);
    Assert.assertTrue(closed);
  }

  private XMLParseException readBadly(String xml) {
    try {
      read(xml);
    } catch (XMLParseException e) {
      // Every failure must name the storage that was being read.
      Assert.assertSame(storage, e.getStorage());
      return e;
    } catch (IOException e) {
      // Only a format error is expected.
    }
    // Reached when parse succeeded or threw a plain IOException.
    fail();
    return null;
  }

  private void read(String xml) throws IOException {
    XMLInputter in = new XMLInputter() {
      public String getCEType() {
        return "T";
      }

      // super must run first, because it pushes this element's attributes, which getAttribute
      // reads.
      public void startElement(String elname) throws Exception {
        super.startElement(elname);
        // An E element needs A; B is optional.
        events.add(elname.equals("E") ?
          "E A=" + getAttribute("A") + " B=" + getAttribute("B", false) : elname);
      }

      public void charData(char[] ch, int start, int length) {
        events.add("text " + new String(ch, start, length));
      }
    };
    in.setStorage(storage);
    in.setReader(new StringReader(xml) {
      public void close() {
        closed = true;
      }
    });
    in.setProgressGenerator(new ProgressGenerator() {
      public void stop() {
      }

      public ProgressSource getSource() {
        return storage;
      }

      public int getOperation() {
        return OPEN;
      }

      public Exception getException() {
        return recorded;
      }

      // If closed were already true, the report came too late: recorded stays null and
      // testSyntaxError fails.
      public void setException(Exception exception) {
        // Recorded only while the reader is still open.
        recorded = closed ? null : exception;
      }
    });
    in.parse();
  }

  /**
   * The same location is given to the reader and returned as the progress source, so assertSame
   * can compare it with the exception's storage.
   */
  private StorageLocation storage = new StringStorageLocation("test.xml");
  private List events = new ArrayList();
  private Exception recorded;
  private boolean closed;

}
