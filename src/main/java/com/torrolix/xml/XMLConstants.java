/*
 * Shared strings: the characters the writer escapes in attribute values and the names of the root
 * element's header attributes.
 */
package com.torrolix.xml;

/** Constants shared by the XML file formats. */
public interface XMLConstants {

  String AMPER_STR = "&";
  String LT_STR = "<";
  String QUOTE_STR = "\"";

  /** The root element's attributes: the file type, then the format version. */
  String[] HEADER_ATTR_NAMES = {"TYPE", "VERSION"};

}
