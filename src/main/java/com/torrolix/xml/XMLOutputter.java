/*
 * Writes XML text through a buffered writer, with small calls for tags, attributes and line
 * breaks, and escapes only attribute values. An element is either written whole with
 * outputElement, or opened with openElement (or openElementStart, outputAttribute and
 * openElementEnd) and then ended with closeElement(name). The outputter also serves as the
 * progress generator for a save and keeps the last failure set on it. Output stays buffered until
 * close.
 */
package com.torrolix.xml;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;

import com.torrolix.util.ProgressGenerator;

/**
 * Writes XML markup to a writer. Subclasses write their own formats with it and pass it to their
 * progress listeners.
 */
public abstract class XMLOutputter implements ProgressGenerator {

  public void setWriter(Writer w) {
    // Because of the BufferedWriter, little may reach w until close, and closing it also closes w.
    writer = new BufferedWriter(w);
  }

  public void prolog() throws IOException {
    print("<?xml version=\"1.0\"?>");
    newLine();
  }

  /** Writes "<name", leaving the tag open for attributes. */
  public void openElementStart(String name) throws IOException {
    print("<" + name);
  }

  /** Writes name="value", escaped; a null value writes nothing. */
  public void outputAttribute(String name, String value) throws IOException {
    if (value == null) {
      return;
    }
    // Ampersands first, so that the entities written next are not escaped again.
    value = substituteString(value, XMLConstants.AMPER_STR, "&amp;");
    value = substituteString(value, XMLConstants.LT_STR, "&lt;");
    value = substituteString(value, XMLConstants.QUOTE_STR, "&quot;");
    // Values are always written in double quotes, so only '"' among the quotes needs escaping.
    // Example: a&b<"c" is written as A="a&amp;b&lt;&quot;c&quot;".
    print(" " + name + "=\"" + value + "\"");
  }

  /** A count of 1 is the reader's default and is left out. */
  public void outputCountAttribute(String name, int count) throws IOException {
    if (count != 1) {
      outputAttribute(name, String.valueOf(count));
    }
  }

  /** Writes ">": what follows is the element's content. */
  public void openElementEnd() throws IOException {
    print(">");
  }

  public void openElement(String name) throws IOException {
    openElementStart(name);
    openElementEnd();
  }

  public void openElement(String name, String attrName, String attrValue) throws IOException {
    openElement(name, new String[] {attrName}, new String[] {attrValue});
  }

  public void openElement(String name, String[] attrNames, String[] attrValues)
    throws IOException {
    openElementStart(name);
    outputAttributes(attrNames, attrValues);
    openElementEnd();
  }

  /** Writes an empty element. */
  public void outputElement(String name, String[] attrNames, String[] attrValues)
    throws IOException {
    openElementStart(name);
    outputAttributes(attrNames, attrValues);
    // closeElement() writes "/>", so the result is <name .../>.
    closeElement();
  }

  /** Ends an element begun with openElementStart that has no content. */
  public void closeElement() throws IOException {
    print("/>");
  }

  public void closeElement(String name) throws IOException {
    closeElement(name, true);
  }

  /** Without newLine nothing comes before the end tag, which would join the element's text. */
  public void closeElement(String name, boolean newLine) throws IOException {
    if (newLine) {
      // The newline puts the end tag on a line of its own.
      newLine();
    }
    print("</" + name + ">");
  }

  public void newLine() throws IOException {
    print("\n");
  }

  /** Writes s as it is; callers escape their text themselves. */
  public void print(String s) throws IOException {
    writer.write(s);
  }

  /** Closing the writer is what finishes a zip stream below it. */
  public void close() throws IOException {
    if (writer != null) {
      // writer is cleared before closing, so a second close does nothing.
      Writer w = writer;
      writer = null;
      w.close();
    }
  }

  /**
   * Replaces every occurrence of find, going on after the inserted text, so that "&" can be
   * replaced by "&amp;".
   */
  protected static String substituteString(String text, String find, String replace) {
    StringBuffer buf = new StringBuffer();
    int from = 0;
    int at;
    // from always moves past the match in text and never into replace: "a&b&" with "&amp;" gives
    // "a&amp;b&amp;".
    while ((at = text.indexOf(find, from)) >= 0) {
      buf.append(text, from, at).append(replace);
      from = at + find.length();
    }
    return buf.append(text.substring(from)).toString();
  }

  /** Writing runs on the caller's thread, so there is nothing to stop. */
  public void stop() {
  }

  public int getOperation() {
    // Marks this progress as a save, while the reader's generator in the tests reports OPEN.
    return SAVE;
  }

  public Exception getException() {
    return exception;
  }

  public void setException(Exception exception) {
    this.exception = exception;
  }

  private void outputAttributes(String[] attrNames, String[] attrValues) throws IOException {
    // The arrays are paired by index, so attrValues must be at least as long as attrNames.
    for (int i = 0; i < attrNames.length; i++) {
      outputAttribute(attrNames[i], attrValues[i]);
    }
  }

  private Writer writer;
  private Exception exception;

}
