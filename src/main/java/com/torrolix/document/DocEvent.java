/*
 * Carries one document change as a Swing DocumentEvent: document, offset, length and type are
 * fixed at construction, while the protected change, start, end and lineIndex fields are left for
 * code in this package to fill.
 */
package com.torrolix.document;

import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;
import javax.swing.text.Element;

public class DocEvent
	implements DocumentEvent
{
	public static final int	UNKNOWN	= -1;

	public DocEvent(Document doc, int offset, int len, EventType type)
	{
		this.doc = doc;
		this.offset = offset;
		this.len = len;
		this.type = type;
	}

	/**
	 * Returns the single stored change whatever element is asked about, and null until change is
	 * set.
	 */
	public ElementChange getChange(Element elem)
	{
		return change;
	}

	public Document getDocument()
	{
		return doc;
	}

	public int getLength()
	{
		return len;
	}

	public int getOffset()
	{
		return offset;
	}

	public EventType getType()
	{
		return type;
	}

	private Document doc;

	private int offset;

	private int len;

	private EventType type;

	protected DocumentElementChange change;

	protected int start;

	protected int end;

	protected int lineIndex;
}
