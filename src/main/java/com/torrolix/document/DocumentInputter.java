/*
 * Rebuilds a ParsedDocument's syntax tree and line map from stored XML, read from the MAIN entry
 * of a zip stream. input prepares the stream and parser, then parse() drives the callbacks: NODE
 * elements become reflectively created tree nodes, and token elements become cached tokens
 * appended to currentNode, using the text charData collected. Each newline token closes a line in
 * the document's line map, with lineStart marking where the next line begins; startDocument drops
 * the map's first line and endDocument adds the last.
 */
package com.torrolix.document;

import com.torrolix.parser.Comment;
import com.torrolix.parser.Identifier;
import com.torrolix.parser.JavaParser;
import com.torrolix.parser.JavaParserConstants;
import com.torrolix.parser.Keyword;
import com.torrolix.parser.Literal;
import com.torrolix.parser.NewLine;
import com.torrolix.parser.SimpleNode;
import com.torrolix.parser.UnparsedText;
import com.torrolix.parser.Whitespace;
import com.torrolix.storage.StorageLocation;
import com.torrolix.util.MissingDataException;
import com.torrolix.util.ProgressInputStream;
import com.torrolix.util.ProgressListener;
import com.torrolix.util.Utilities;
import com.torrolix.util.WrapperRuntimeException;
import com.torrolix.xml.XMLInputter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.text.BadLocationException;

public class DocumentInputter
	extends XMLInputter
	implements DocumentIOConstants
{
	public void input(ParsedDocument doc)
		throws IOException
	{
		StorageLocation storage = doc.getParsedStorage();
		// A null stream means there is nothing stored, so input returns without touching the
		// document.
		InputStream is = storage.openInputStream();

		if (is == null)
			return;

		setStorage(storage);

		ProgressListener listener = doc.getProgressListener();

		if (listener != null) {
			// The progress stream wraps the raw stream beneath the zip reader, so progress counts
			// stored bytes up to storage.getSize().
			ProgressInputStream pis = new ProgressInputStream(is, storage,
				listener, 1, storage.getSize());
			setProgressGenerator(pis);
			is = pis;
		}

		is = initZipStream(is);

		setReader(new InputStreamReader(is));

		// doc and javaParser must be set before parse(), because every callback reads them.
		this.doc = doc;

		javaParser = doc.getJavaParser();

		parse();
	}

	/**
	 * Skips entries until MAIN; reads from the returned stream then yield only that entry's bytes.
	 * Without a MAIN entry, as in a file that is not a zip, the stream yields nothing.
	 */
	private InputStream initZipStream(InputStream is)
		throws IOException
	{
		ZipInputStream zis = new ZipInputStream(is);
		ZipEntry ze = zis.getNextEntry();

		while (ze != null && !ze.getName().equals(MAIN))
			ze = zis.getNextEntry();

		return zis;
	}

	public void startElement(String elname)
		throws Exception
	{
		super.startElement(elname);

		// Text is cleared at every element start, so an element's text is only what arrives inside
		// it.
		text = "";

		if (elname.equals(NODE)) {
			String type = getAttribute("TYPE");

			startNode(type);
		} else if (elname.equals(UNPARSED)) {
			startUnparsed();
		}
	}

	public void endElement(String elname)
		throws Exception
	{
		if (elname.equals(NODE))
			endNode();
		else if (elname.equals(UNPARSED))
			endUnparsed();
		else if (elname.equals(KEYWORD))
			keyword();
		else if (elname.equals(WHITESPACE) || elname.equals(NEWLINE)) {
			// COUNT is optional; without it one whitespace or newline token is made, and with
			// COUNT="3" a single token of count 3.
			String countText = getAttribute(COUNT, false);
			int count;

			if (countText != null)
				count = Integer.parseInt(countText);
			else
				count = 1;

			if (elname.equals(WHITESPACE))
				whitespace(count);
			else if (elname.equals(NEWLINE))
				newline(count);
		} else if (elname.equals(IDENTIFIER))
			identifier();
		else if (elname.equals(COMMENT) || elname.equals(LITERAL)) {
			String type = getAttribute("TYPE");

			if (elname.equals(COMMENT))
				comment(type);
			else if (elname.equals(LITERAL))
				literal(type);
		}

		// Tokens are built before super.endElement, while this element's attributes can still be
		// read through getAttribute.
		super.endElement(elname);

		text = "";
	}

	public void startDocument()
		throws Exception
	{
		super.startDocument();

		rootNode = null;
		currentNode = null;

		inUnparsed = false;
		unparsed = null;

		lineStart = 0;

		// Removes the first line, such as the one DocumentLineMap's constructor adds, so lines
		// come only from this input, starting at offset 0.
		doc.getLineMap().removeLine(0);
	}

	public void endDocument()
		throws Exception
	{
		super.endDocument();

		// Closes the final line at one past the root's end location; a NODE element must have set
		// rootNode before this.
		addLine(rootNode.calcEndLocation() + 1);
	}

	public void charData(char[] ch, int start, int length)
		throws Exception
	{
		super.charData(ch, start, length);

		String str = new String(ch, start, length);

		// Unparsed text keeps every chunk, while for other elements text holds only the most
		// recent chunk.
		if (inUnparsed)
			unparsed.append(str);
		else
			text = str;
	}

	private void startNode(String nodeType)
		throws ClassNotFoundException, InstantiationException,
		IllegalAccessException
	{
		// TYPE names a class in SimpleNode's package, which must have a public no-argument
		// constructor for newInstance.
		Class elementClass = Class.forName(parserPackage + '.' + nodeType);
		SimpleNode newNode = (SimpleNode) elementClass.newInstance();

		newNode.setParser(javaParser);

		// The first node becomes the root and replaces the document's text root; each later node
		// is appended to the current one and becomes current itself.
		if (rootNode == null) {
			rootNode = newNode;

			doc.getTextRootNode().replaceWith(rootNode);
		}

		if (currentNode != null)
			currentNode.appendChild(newNode);

		currentNode = newNode;
	}

	/**
	 * Marks the finished node initialized and steps back to its parent, so the next node or token
	 * attaches one level up.
	 */
	private void endNode()
	{
		currentNode.setInitialized();

		SimpleNode parent = currentNode.getParentNode();

		currentNode = parent;
	}

	private void keyword()
	{
		int kind = Keyword.getKeywordKind(text);
		Keyword k = Keyword.getKeyword(JavaParser.getKeywordCache(), kind);

		currentNode.appendChild(k);
	}

	private void comment(String cType)
	{
		// An element with text gets COMMENT_SUFFIX before its TYPE is turned into a kind.
		if (!text.equals(""))
			cType += COMMENT_SUFFIX;

		int kind;

		// kind 19 is shared by both ends of a formal comment; the state tells which one this is
		if (!cType.equals(Keyword.getKeywordText(19))) {
			kind = Keyword.getKeywordKind(cType);

			// Kind 13 sets inFormalComment, so the next comment whose type matches kind 19's text
			// takes kind 19 and clears the flag; without the flag that type takes kind 20.
			if (kind == 13)
				inFormalComment = true;
		} else if (inFormalComment) {
			kind = 19;
			inFormalComment = false;
		} else
			kind = 20;

		Comment c = Comment.getComment(javaParser.getCommentCache(), kind, text);

		currentNode.appendChild(c);
	}

	private void whitespace(int count)
		throws MissingDataException
	{
		// Only the first character of text is used, repeated count times, so text must not be
		// empty.
		char wsChar = text.charAt(0);
		Whitespace w = Whitespace.getWhitespace(javaParser.getWhitespaceCache(),
			wsChar, count);

		currentNode.appendChild(w);
	}

	private void newline(int count)
		throws MissingDataException
	{
		int kind = Keyword.getKeywordKind(text);
		NewLine n = NewLine.getNewLine(javaParser.getNewLineCache(), kind, count);
		// The end location is read before the newline is appended, so each line end is counted
		// from where the node's text stood before it.
		int lineEnd = currentNode.calcEndLocation();

		currentNode.appendChild(n);

		// With end location 10, a one-character newline and count 2, lines end at 11 and 12.
		for (int i = 0; i < count; ++i) {
			lineEnd += n.getKeywordText().length();
			addLine(lineEnd);
		}
	}

	private void addLine(int lineEnd)
	{
		DocumentLineMap lineMap = doc.getLineMap();

		try {
			// Each line runs from the previous line end to lineEnd, so lines abut without gaps.
			lineMap.addLine(new DocumentLine(lineMap, lineStart, lineEnd));
		} catch (BadLocationException e) {
			// A bad offset is rethrown unchecked as WrapperRuntimeException.
			throw new WrapperRuntimeException(e);
		}

		lineStart = lineEnd;
	}

	private void literal(String lType)
		throws MissingDataException
	{
		// An empty string literal still gets the suffix because its TYPE equals STRING_PREFIX, and
		// the quoting below turns its empty text into two quote characters.
		if (!text.equals("") || lType.equals(STRING_PREFIX))
			lType += LITERAL_SUFFIX;

		int kind = Keyword.getKeywordKind(lType);

		// string literals are stored without their quotes
		if (kind == JavaParserConstants.STRING_LITERAL)
			text = '"' + text + '"';

		Literal l = Literal.getLiteral(javaParser.getLiteralCache(), kind, text);

		currentNode.appendChild(l);
	}

	private void identifier()
		throws MissingDataException
	{
		Identifier i = Identifier.getIdentifier(javaParser.getIdentifierCache(),
			text);

		currentNode.appendChild(i);
	}

	private void startUnparsed()
	{
		inUnparsed = true;
		// Unparsed text is accumulated in this token by charData until endUnparsed attaches it.
		unparsed = new UnparsedText("");
	}

	private void endUnparsed()
	{
		currentNode.appendChild(unparsed);
		inUnparsed = false;
	}

	public String getCEType()
	{
		return DOCUMENT;
	}

	private Stack nodeStack = new Stack();

	private ParsedDocument doc;

	private JavaParser javaParser;

	/**
	 * The node that new tokens and child nodes are appended to; null before the first NODE
	 * element.
	 */
	private SimpleNode currentNode;

	/**
	 * The first node created, which replaces the document's text root.
	 */
	private SimpleNode rootNode;

	private boolean inUnparsed;

	private UnparsedText unparsed;

	private String text;

	/**
	 * Set by a kind-13 comment and cleared by the next comment that takes kind 19.
	 */
	private boolean inFormalComment;

	/**
	 * Start offset of the line currently being built; each addLine moves it to that line's end.
	 */
	private int lineStart;

	/**
	 * Package prefix used to resolve NODE TYPE values to parser classes.
	 */
	private static final String parserPackage = Utilities
		.getPackageName(SimpleNode.class.getName());

	/**
	 * Keyword text of the STRING_LITERAL kind, from which STRING_PREFIX is cut.
	 */
	private static final String STRING_LITERAL = Keyword
		.getKeywordText(JavaParserConstants.STRING_LITERAL);

	/**
	 * The TYPE value of string literals: the STRING_LITERAL kind's text up to LITERAL_SUFFIX, which
	 * that text must contain.
	 */
	private static final String STRING_PREFIX = STRING_LITERAL.substring(0,
		STRING_LITERAL.indexOf(LITERAL_SUFFIX));
}
