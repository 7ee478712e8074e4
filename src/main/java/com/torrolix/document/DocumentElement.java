/*
 * Base for the document's Swing text elements: it keeps the owning ParsedDocument and parent, and
 * acts as a childless element with no attributes until a subclass overrides the child methods.
 * toString and getDump each create a StringBuffer and hand it to the subclass's appendTo or
 * appendDumpTo.
 */
package com.torrolix.document;

import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;

public abstract class DocumentElement
	implements Element
{
	public DocumentElement(ParsedDocument doc, Element parent)
	{
		this.doc = doc;

		this.parent = parent;
	}

	public AttributeSet getAttributes()
	{
		return null;
	}

	public Document getDocument()
	{
		return doc;
	}

	public ParsedDocument getParsedDocument()
	{
		return doc;
	}

	public Element getParentElement()
	{
		return parent;
	}

	public Element getElement(int index)
	{
		return null;
	}

	public int getElementCount()
	{
		return 0;
	}

	public int getElementIndex(int offset)
	{
		return -1;
	}

	public String toString()
	{
		StringBuffer buf = new StringBuffer();

		appendTo(buf);

		return buf.toString();
	}

	/**
	 * Writes the element's plain text into buf; toString depends on it.
	 */
	public abstract void appendTo(StringBuffer buf);

	public String getDump()
	{
		StringBuffer buf = new StringBuffer();

		appendDumpTo(buf);

		return buf.toString();
	}

	/**
	 * Writes a debugging description into buf; getDump depends on it.
	 */
	public abstract void appendDumpTo(StringBuffer buf);

	private ParsedDocument doc;

	private Element parent;
}
