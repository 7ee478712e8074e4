/*
 * Keeps a document's lines as an ordered list of DocumentLine children, searched by offset and
 * kept in start-offset order as lines are inserted. It starts with one line, and the map's first
 * and last lines give its start and end offsets. Positions for lines are made through the
 * document's piece table.
 */
package com.torrolix.document;

import com.torrolix.util.WrapperRuntimeException;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Position;

public class DocumentLineMap
	extends DocumentElement
{
	public static final int	UNKNOWN	= -1;

	public DocumentLineMap(ParsedDocument doc)
	{
		super(doc, null);

		try {
			// The initial line runs from a hard position at 0 to a document position at 1.
			addLine(new DocumentLine(this, doc.getPieceTable().createHardPosition(0), doc
				.createPosition(1)));
		} catch (BadLocationException e) {
			throw new WrapperRuntimeException(e);
		}
	}

	public Element getElement(int index)
	{
		return (Element) lines.get(index);
	}

	public DocumentLine getLine(int index)
	{
		return (DocumentLine) getElement(index);
	}

	public int getElementCount()
	{
		return lines.size();
	}

	/**
	 * Needs at least one line; an empty list throws IndexOutOfBoundsException here and in
	 * getEndOffset.
	 */
	public int getStartOffset()
	{
		return getElement(0).getStartOffset();
	}

	public int getEndOffset()
	{
		return getElement(lines.size() - 1).getEndOffset();
	}

	public int getElementIndex(int offset)
	{
		int numLines = lines.size();

		// Binary search over lines taken as [start, end), relying on lines being in offset order;
		// with lines [0,5) and [5,9), offset 5 returns 1, and offset 9 matches none, returning -1.
		for (int l = 0, h = numLines - 1, i = (l + h) / 2; l <= h; i = (l + h) / 2) {
			Element e = getElement(i);
			int startOffs = e.getStartOffset();

			if (offset >= startOffs && offset < e.getEndOffset())
				return i;

			if (offset < startOffs)
				h = i - 1;
			else
				l = i + 1;
		}

		return -1;
	}

	public String getName()
	{
		return getClass().getName();
	}

	public boolean isLeaf()
	{
		return false;
	}

	public DocumentLine addLine(DocumentLine line)
	{
		int lineOffset = line.getStartOffset();
		int index = lineOffset == 0 ? 0 : getElementIndex(lineOffset - 1) + 1;

		lines.add(index, line);

		return line;
	}

	public DocumentLine removeLine(int lineIndex)
	{
		return (DocumentLine) lines.remove(lineIndex);
	}

	public void appendTo(StringBuffer buf)
	{
		for (Iterator i = lines.iterator(); i.hasNext();) {
			DocumentElement e = (DocumentElement) i.next();

			e.appendTo(buf);
		}
	}

	public void appendDumpTo(StringBuffer buf)
	{
		for (Iterator i = lines.iterator(); i.hasNext();) {
			DocumentElement e = (DocumentElement) i.next();

			e.appendDumpTo(buf);
		}
	}

	/**
	 * Delegates to the document's piece table, so DocumentLine's offset constructor can build its
	 * positions through the map.
	 */
	public Position createPosition(int location, boolean positionType,
		Position.Bias bias)
		throws BadLocationException
	{
		return getParsedDocument().getPieceTable().createPosition(location,
			positionType, bias);
	}

	private ArrayList lines = new ArrayList();
}
