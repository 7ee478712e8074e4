/*
 * Names the XML elements and attributes used to store a parsed document, the suffixes that turn a
 * TYPE value into a token-kind name, and the zip entry holding the document.
 */
package com.torrolix.document;

import com.torrolix.xml.XMLConstants;

public interface DocumentIOConstants
	extends XMLConstants
{
	String NODE = "NODE";

	String UNPARSED = "TEXT";

	String LITERAL = "LIT";

	String WHITESPACE = "WS";

	String KEYWORD = "KW";

	String COMMENT = "CMT";

	String NEWLINE = "NL";

	String IDENTIFIER = "ID";

	String COUNT = "COUNT";

	String LITERAL_SUFFIX = "_LITERAL";

	String COMMENT_SUFFIX = "_COMMENT_LINE";

	String DOCUMENT = "DOCUMENT";

	String MAIN = "main.XML";
}
