/*
 * Parses a whole document held in memory. parse reads the reader into text, then readElement and
 * readContent walk it recursively, using pos as the cursor and calling startElement, charData and
 * endElement in document order. Each element's attributes are collected before startElement,
 * handed over through pendingAttributes and pushed on a stack there, so getAttribute reads the
 * innermost open element's map until endElement pops it. Overrides of startElement and endElement
 * must call super to keep that stack in step. Every failure ends up in parse, which reports it to
 * the progress generator and then closes the reader.
 */
package com.torrolix.xml;

import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import com.torrolix.storage.StorageLocation;
import com.torrolix.util.InvalidDataException;
import com.torrolix.util.MissingDataException;
import com.torrolix.util.ProgressGenerator;

/**
 * Reads an XML file and hands its elements and text to the callbacks that subclasses override.
 * Attributes are not passed to startElement: the handler asks for them with getAttribute.
 * <p/>
 * It has its own small reader, because the formats need what standard XML parsers refuse or
 * change: text is delivered in one piece with its entities decoded, line ends in CDATA stay as
 * they are, and any character (a form feed, "]]>") may stand in text.
 */
public abstract class XMLInputter {

  public void setReader(Reader r) {
    reader = r;
  }

  /** The location being read, named in every XMLParseException. */
  public void setStorage(StorageLocation s) {
    storage = s;
  }

  /** Records a failure before the reader is closed, since closing reports the end of progress. */
  public void setProgressGenerator(ProgressGenerator g) {
    generator = g;
  }

  /**
   * Reads the whole document. An IOException of the reader comes out unchanged; any other failure,
   * a syntax error included, comes out as an XMLParseException.
   */
  public void parse() throws IOException {
    IOException failure = null;
    try {
      StringBuffer buf = new StringBuffer();
      char[] chunk = new char[4096];
      int n;
      // The whole input is read first, so positions in syntax errors are character indexes into
      // it.
      while ((n = reader.read(chunk)) > 0) {
        buf.append(chunk, 0, n);
      }
      text = buf.toString();
      pos = 0;
      startDocument();
      skipMisc();
      readElement();
      skipMisc();
      // Only white space, comments, processing instructions and a DOCTYPE may follow the root
      // element.
      if (pos < text.length()) {
        throw syntaxError("text after the root element");
      }
      endDocument();
    } catch (IOException e) {
      failure = e;
    } catch (Exception e) {
      // Checked exceptions from the callbacks, such as InvalidDataException or
      // MissingDataException, become the cause of an XMLParseException that names the storage.
      failure = new XMLParseException(e, e.getMessage(), storage);
    } finally {
      // The order matters: the failure is reported here, before r.close() below.
      if (failure != null && generator != null) {
        generator.setException(failure);
      }
      // The fields are cleared before closing, so after parse the inputter holds no text, reader
      // or generator. A second parse needs setReader again.
      text = null;
      Reader r = reader;
      reader = null;
      generator = null;
      if (r != null) {
        // If close throws, its exception replaces any failure already recorded.
        r.close();
      }
    }
    if (failure != null) {
      throw failure;
    }
  }

  /** Called once, before the root element. */
  public void startDocument() throws Exception {
    // Clears maps left behind by an earlier parse that failed midway, so that the root is again at
    // depth 1.
    attributes.removeAllElements();
  }

  public void endDocument() throws Exception {
  }

  /**
   * The element's attributes are readable from here until its endElement. The root element must
   * carry the type that getCEType expects.
   */
  public void startElement(String elname) throws Exception {
    attributes.push(pendingAttributes);
    // A stack depth of 1 means this is the root element.
    if (attributes.size() == 1) {
      String type = getAttribute(XMLConstants.HEADER_ATTR_NAMES[0], false);
      if (!getCEType().equals(type)) {
        // An absent TYPE gives null, which also fails the equals check.
        throw new InvalidDataException(XMLConstants.HEADER_ATTR_NAMES[0], getCEType(), type);
      }
    }
  }

  public void endElement(String elname) throws Exception {
    attributes.pop();
  }

  /** Receives all the text between two tags in one call, entities decoded. */
  public void charData(char[] ch, int start, int length) throws Exception {
  }

  public String getAttribute(String name) throws MissingDataException {
    return getAttribute(name, true);
  }

  /** Returns null for an absent attribute that is not required. */
  public String getAttribute(String name, boolean required) throws MissingDataException {
    // Only the innermost element's map is searched, so attributes of enclosing elements are not
    // inherited.
    String value = (String) ((Map) attributes.peek()).get(name);
    if (value == null && required) {
      throw new MissingDataException("attribute", name);
    }
    return value;
  }

  /** The file type the root element must name. */
  public abstract String getCEType();

  /** Skips white space, processing instructions, comments and a DOCTYPE. */
  private void skipMisc() throws XMLParseException {
    while (true) {
      while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
        pos++;
      }
      if (!skipMarkup()) {
        return;
      }
    }
  }

  /**
   * Skips one such construct at pos and returns true, or returns false with pos unchanged.
   */
  private boolean skipMarkup() throws XMLParseException {
    if (text.startsWith("<?", pos)) {
      skipPast("?>");
    } else if (text.startsWith("<!--", pos)) {
      skipPast("-->");
    } else if (text.startsWith("<!DOCTYPE", pos)) {
      skipPast(">");
    } else {
      return false;
    }
    return true;
  }

  private void skipPast(String end) throws XMLParseException {
    int at = text.indexOf(end, pos);
    if (at < 0) {
      throw syntaxError("missing \"" + end + "\"");
    }
    // pos moves past the terminator: at "<!--x-->y" it lands on y.
    pos = at + end.length();
  }

  private void readElement() throws Exception {
    expect("<");
    String name = readName();
    Map attrs = new HashMap();
    boolean empty;
    while (true) {
      skipSpace();
      if (text.startsWith("/>", pos)) {
        pos += 2;
        empty = true;
        break;
      }
      if (text.startsWith(">", pos)) {
        pos++;
        empty = false;
        break;
      }
      String attrName = readName();
      skipSpace();
      expect("=");
      skipSpace();
      // 0 stands for the end of the text and fails the quote check below.
      char quote = pos < text.length() ? text.charAt(pos) : 0;
      if (quote != '"' && quote != '\'') {
        throw syntaxError("attribute value not quoted");
      }
      // The value ends at the next quote of the same kind, so the other kind may appear inside it:
      // 'a"b' gives a"b.
      int end = text.indexOf(quote, ++pos);
      if (end < 0) {
        throw syntaxError("unterminated attribute value");
      }
      // A repeated attribute name keeps its last value.
      attrs.put(attrName, decode(text.substring(pos, end)));
      pos = end + 1;
    }
    // Passed through a field because startElement takes only the name.
    pendingAttributes = attrs;
    startElement(name);
    if (!empty) {
      readContent(name);
    }
    endElement(name);
  }

  /** Reads up to and including the end tag of name. */
  private void readContent(String name) throws Exception {
    // Text and CDATA build up in run until the next tag, so one charData call covers a run split
    // by entities, CDATA sections or comments.
    StringBuffer run = new StringBuffer();
    while (true) {
      if (pos >= text.length()) {
        throw syntaxError("missing </" + name + ">");
      }
      if (text.startsWith("<![CDATA[", pos)) {
        int end = text.indexOf("]]>", pos);
        if (end < 0) {
          throw syntaxError("unterminated CDATA section");
        }
        // Skips the 9 characters of "<![CDATA[" and copies the section as it is, with no entity
        // decoding.
        run.append(text, pos + 9, end);
        pos = end + 3;
      } else if (skipMarkup()) {
        // A comment or processing instruction inside content
      } else if (text.startsWith("<", pos)) {
        // Text before a child element or the end tag is delivered first, which keeps document
        // order.
        deliver(run);
        if (text.startsWith("</", pos)) {
          pos += 2;
          String endName = readName();
          skipSpace();
          expect(">");
          if (!endName.equals(name)) {
            throw syntaxError("</" + endName + "> ends <" + name + ">");
          }
          return;
        }
        readElement();
      } else {
        // Plain text runs to the next "<" and is decoded, and any "]]>" or form feed in it is
        // kept.
        int end = text.indexOf('<', pos);
        if (end < 0) {
          end = text.length();
        }
        run.append(decode(text.substring(pos, end)));
        pos = end;
      }
    }
  }

  private void deliver(StringBuffer run) throws Exception {
    if (run.length() > 0) {
      // The run is copied into a new array and then emptied, so the handler may keep ch.
      char[] ch = run.toString().toCharArray();
      run.setLength(0);
      charData(ch, 0, ch.length);
    }
  }

  private String decode(String s) throws XMLParseException {
    // Without an '&' the string is returned unchanged.
    int amp = s.indexOf('&');
    if (amp < 0) {
      return s;
    }
    StringBuffer buf = new StringBuffer(s.substring(0, amp));
    while (amp >= 0) {
      int semi = s.indexOf(';', amp);
      if (semi < 0) {
        throw syntaxError("unterminated entity");
      }
      String entity = s.substring(amp + 1, semi);
      if (entity.startsWith("#x")) {
        // A hexadecimal reference follows "#x": &#x41; gives A.
        buf.append((char) Integer.parseInt(entity.substring(2), 16));
      } else if (entity.startsWith("#")) {
        // A decimal reference: &#65; gives A. A non-number makes parseInt throw
        // NumberFormatException, which parse turns into an XMLParseException.
        buf.append((char) Integer.parseInt(entity.substring(1)));
      } else {
        // The index found in ENTITIES picks the character at the same index of ENTITY_CHARS.
        int i = Arrays.asList(ENTITIES).indexOf(entity);
        if (i < 0) {
          throw syntaxError("unknown entity &" + entity + ";");
        }
        buf.append(ENTITY_CHARS.charAt(i));
      }
      // The text up to the next '&', or to the end, is copied before the next entity is handled:
      // "a&lt;b" gives "a<b".
      amp = s.indexOf('&', semi);
      buf.append(s, semi + 1, amp < 0 ? s.length() : amp);
    }
    return buf.toString();
  }

  private String readName() throws XMLParseException {
    int start = pos;
    // A name ends at white space or at any character of NAME_ENDS, so "<E/>" reads E.
    while (pos < text.length() && NAME_ENDS.indexOf(text.charAt(pos)) < 0
           && !Character.isWhitespace(text.charAt(pos))) {
      pos++;
    }
    if (pos == start) {
      throw syntaxError("name expected");
    }
    return text.substring(start, pos);
  }

  private void skipSpace() {
    while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
      pos++;
    }
  }

  private void expect(String s) throws XMLParseException {
    if (!text.startsWith(s, pos)) {
      throw syntaxError("\"" + s + "\" expected");
    }
    pos += s.length();
  }

  private XMLParseException syntaxError(String what) {
    // pos is the index into the whole document text where the error was noticed.
    return new XMLParseException("Syntax error at character " + pos + ": " + what, storage);
  }

  // The predefined entities, and the characters they stand for, in the same order.
  private static final String[] ENTITIES = {"amp", "lt", "gt", "quot", "apos"};
  private static final String ENTITY_CHARS = "&<>\"'";
  /**
   * The characters that end a name, besides white space.
   */
  private static final String NAME_ENDS = "<>/=\"'";

  private Reader reader;
  private StorageLocation storage;
  private ProgressGenerator generator;
  private String text;
  private int pos;
  /**
   * The attributes of the element being opened, set between readElement and startElement.
   */
  private Map pendingAttributes;
  // One attribute map for each open element, the innermost on top
  private Stack attributes = new Stack();

}
