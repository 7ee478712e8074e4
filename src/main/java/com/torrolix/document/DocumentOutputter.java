package com.torrolix.document;

import com.torrolix.parser.Comment;
import com.torrolix.parser.ContentPiece;
import com.torrolix.parser.ContentPieceVisitor;
import com.torrolix.parser.Identifier;
import com.torrolix.parser.JavaParserConstants;
import com.torrolix.parser.Keyword;
import com.torrolix.parser.Literal;
import com.torrolix.parser.NewLine;
import com.torrolix.parser.ParsedTextPiece;
import com.torrolix.parser.SimpleNode;
import com.torrolix.parser.UnparsedText;
import com.torrolix.parser.Whitespace;
import com.torrolix.util.ProgressListener;
import com.torrolix.util.ProgressSource;
import com.torrolix.util.Utilities;
import com.torrolix.util.WrapperRuntimeException;
import com.torrolix.xml.XMLConstants;
import com.torrolix.xml.XMLOutputter;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A class for saving the contents of a document to a stream.  This class
 * implements the ContentPieceVisitor interface so that all of the instances
 * of ContentPiece that comprise the contents of a document can be written.
 */
public class DocumentOutputter extends XMLOutputter implements ContentPieceVisitor, DocumentIOConstants
{

	/* String constants for attribute values */
	private static final String[] HEADER_ATTR_VALS = {"DOCUMENT", "1.0"};

	public void output(ParsedDocument doc) throws IOException
	{
		// A null stream means nothing is written, no progress is reported and the document's
		// outputter state is left unchanged.
		OutputStream os = doc.getParsedStorage().openOutputStream();
		if (os == null) {
			return;
		}

		//wrap with a ZIP stream
		os = initZipStream(os);

		//create the writer
		setWriter(new OutputStreamWriter(os));

		// These must be set before any visiting: updateProgress reads listener and progressAmt,
		// and getSource reads doc.
		this.doc = doc;
		listener = doc.getProgressListener();
		progressAmt = 0;

		// Clears any exception left by an earlier run; each catch below records the new one before
		// rethrowing.
		setException(null);
		try
		{
			prolog();

			//outermost tag
			openElement("TORROLIX", XMLConstants.HEADER_ATTR_NAMES, HEADER_ATTR_VALS);

			//traverse the document recursively and output each node
			if (listener != null)
			{
				listener.progressStart(this, doc.getLength());
			}
			// Progress advances only in the ParsedTextPiece and UnparsedText visits, by each
			// piece's length, toward the doc.getLength() total given to progressStart.
			doc.getTextRootNode().accept(this, null);

			//closing tag
			closeElement("TORROLIX");
		}
		catch (IOException e)
		{
			setException(e);
			throw e;
		}
		catch (RuntimeException e)
		{
			setException(e);
			throw e;
		}
		catch (Exception e)
		{
			// Any other checked exception is wrapped, because this method declares only
			// IOException.
			setException(e);
			throw new WrapperRuntimeException(e);
		}
		finally
		{
			// Runs on success and failure alike, so the writer is always closed, and progressDone
			// follows whenever a listener exists.
			close();
			if (listener != null)
			{
				listener.progressDone(this);
			}
		}//end finally
	}

	private OutputStream initZipStream(OutputStream os) throws IOException
	{
		ZipOutputStream zos = new ZipOutputStream(os);
		// The whole XML text goes into this single zip entry.
		zos.putNextEntry(new ZipEntry("main.XML"));
		return zos;
	}




	/*
	 * Following are the implementations of the visitor interface methods.
	 */

	/**
	 * Output the contents of this simple node.
	 */
	public Object visit(SimpleNode node, Object data) throws Exception
	{
		openElement("NODE", "TYPE", Utilities.getClassName(node.getClass().getName()));
		data = node.childrenAccept(this, data);
		closeElement("NODE");
		return data;
	}

	/**
	 * Output the contents of this keyword.
	 */
	public Object visit(Keyword k, Object data) throws IOException
	{
		openElement("KW");
		// Ampersands are substituted first. Done later, the entities added by the other
		// substitution would have their own ampersands escaped again.
		String text = getKeywordText(k.getKind());
		text = substituteString(text, XMLConstants.AMPER_STR, "&amp;");
		text = substituteString(text, XMLConstants.LT_STR, "&lt;");
		print(text);
		closeElement("KW", false);
		return data;
	}

	/**
	 * Output the contents of this identifier
	 */
	public Object visit(Identifier i, Object data) throws IOException
	{
		openElement("ID");
		// The identifier name is printed without any escaping.
		print(i.getName());
		closeElement("ID", false);
		return data;
	}

	/**
	 * Output the contents of this comment
	 */
	public Object visit(Comment c, Object data) throws IOException
	{
		String text = c.getText();
		// Null text skips escaping, and outputElement then writes the element with no body.
		if (text != null)
		{
			text = substituteString(text, XMLConstants.AMPER_STR, "&amp;");
			text = substituteString(text, XMLConstants.QUOTE_STR, "&quot;");
			text = substituteString(text, XMLConstants.LT_STR, "&lt;");
		}
		outputElement("CMT", "TYPE", c.getKind(), text, "_COMMENT_LINE");
		return data;
	}

	/**
	 * Output the contents of this literal.
	 */
	public Object visit(Literal l, Object data) throws IOException
	{
		newLine();
		int kind = l.getKind();
		String text = l.getText();
		// For a STRING_LITERAL the first and last characters are dropped before escaping. The text
		// must be at least two characters long, or substring throws.
		if (kind == JavaParserConstants.STRING_LITERAL)
		{
			//drop the first and last characters
			text = text.substring(1, text.length() - 1);
		}
		// Only string and character literals are escaped; the text of every other literal kind is
		// printed as is.
		if (kind == JavaParserConstants.STRING_LITERAL
			|| kind == JavaParserConstants.CHARACTER_LITERAL)
		{
			text = substituteString(text, XMLConstants.AMPER_STR, "&amp;");
			text = substituteString(text, XMLConstants.QUOTE_STR, "&quot;");
			text = substituteString(text, XMLConstants.LT_STR, "&lt;");
		}
		outputElement("LIT", "TYPE", kind, text, "_LITERAL");
		return data;
	}

	/**
	 * Output the contents of this newline.
	 */
	public Object visit(NewLine n, Object data) throws IOException
	{
		openElement("NL", "COUNT", n.getCount());
		print(getKeywordText(n.getKind()));
		closeElement("NL", false);
		return data;
	}

	/**
	 * Output the contents of this whitespace piece.
	 */
	public Object visit(Whitespace w, Object data) throws IOException
	{
		openElement("WS", "COUNT", w.getCount());
		// Only one character is written; the repeat count goes in the COUNT attribute.
		char[] cbuf = new char[1];
		cbuf[0] = w.getChar();
		print(String.valueOf(cbuf));
		closeElement("WS", false);
		return data;
	}

	/**
	 * Output the contents of this ParsedTextPiece.
	 */
	public Object visit(ParsedTextPiece t, Object data) throws Exception
	{
		data = t.getText().accept(this, data);
		updateProgress(t);
		return data;
	}

	/**
	 * Output the contents of this UnparsedText piece.
	 */
	public Object visit(UnparsedText t, Object data) throws IOException
	{
		openElement("TEXT");
		print("<![CDATA[");
		String text = t.toString();
		//split up the text into multiple CDATA sections if "]]>" is present
		int cDataEndLoc;
		// Splitting between "]]" and ">" keeps any section from holding "]]>". For example,
		// "a]]>b" is written as <![CDATA[a]]]]><![CDATA[>b]]>.
		while ((cDataEndLoc = text.indexOf("]]>")) != -1)
		{
			print(text.substring(0, cDataEndLoc + 2));
			print("]]>");
			print("<![CDATA[");
			text = text.substring(cDataEndLoc + 2);
		}
		print(text);
		print("]]>");
		closeElement("TEXT", false);
		updateProgress(t);
		return data;
	}


	/*
	 * Following are utility methods.
	 */

	private void updateProgress(ContentPiece p)
	{
		if (listener != null)
		{
			int pLen = p.getLength();
			// Zero-length pieces send no update, so the listener never sees a repeated value.
			if (pLen > 0)
			{
				progressAmt += pLen;
				listener.progressUpdate(this, progressAmt);
			}
		}
	}


	public boolean isRunning()
	{
		return true;
	}//end isRunning()


	public void openElement(String elementType, String attrType, int attrVal) throws IOException
	{
		openElementStart(elementType);
		outputCountAttribute(attrType, attrVal);
		openElementEnd();
	}

	/* attrType and attrVal are used to output an attribute
	 * which is used to interpret this piece of text.
	 */
	public void outputElement(String elementType, String attrType, int attrVal, String text, String suffix) throws IOException
	{
		openElementStart(elementType);

		//get the keyword text and strip off the (optional) suffix and anything after it
		String kw = getKeywordText(attrVal);
		// Everything from the first occurrence of the suffix onward is cut. For example,
		// "X_LITERAL" with suffix "_LITERAL" gives "X". Without the suffix, the full keyword text
		// is kept.
		int loc = kw.indexOf(suffix);
		if (loc > -1)
		{
			kw = kw.substring(0, loc);
		}
		outputAttribute(attrType, kw);

		//output contents of this piece, if any
		if (text == null)
		{
			// No text means the element is closed with no body.
			closeElement();
		}
		else
		{
			openElementEnd();
			print(text);
			closeElement(elementType, false);
		}
	}

	/**
	 * Returns the string description of the given keyword constant.
	 *
	 * @return the string description of the given keyword constant
	 */
	public String getKeywordText(int kind)
	{
		return Keyword.getKeywordText(kind);
	}

	public ProgressSource getSource()
	{
		// Reads doc, which stays null until output has been called.
		return doc.getParsedStorage();
	}




	/* Static instance variables. */

	private static StringBuffer buf;


	/* Instance variables. */

	private ParsedDocument doc;
	private ProgressListener listener;
	private long progressAmt;

}
