/*
 * Represents one line of a parsed document as a leaf element bounded by two positions, so its
 * offsets are read from those positions each time they are asked for. appendTo copies the document
 * text between them, and appendDumpTo wraps that text with its offsets for debugging.
 */
package com.torrolix.document;

import com.torrolix.piecetable.PiecePosition;
import com.torrolix.util.WrapperRuntimeException;

import javax.swing.text.BadLocationException;
import javax.swing.text.Position;

public class DocumentLine
	extends DocumentElement
{
	public DocumentLine(DocumentLineMap parent, int startOffs, int endOffs)
		throws BadLocationException
	{
		// Both ends are soft, backward-biased positions created through the line map's piece
		// table.
		this(parent, parent.createPosition(startOffs, PiecePosition.SOFT, PiecePosition.BACKWARD),
			parent.createPosition(endOffs, PiecePosition.SOFT, PiecePosition.BACKWARD));
	}

	public DocumentLine(DocumentLineMap parent, Position startPos,
		Position endPos)
		throws BadLocationException
	{
		super(parent.getParsedDocument(), parent);

		this.startPos = startPos;
		this.endPos = endPos;
	}

	public int getStartOffset()
	{
		return startPos.getOffset();
	}

	public int getEndOffset()
	{
		return endPos.getOffset();
	}

	public String getName()
	{
		return getClass().getName();
	}

	public boolean isLeaf()
	{
		return true;
	}

	/**
	 * Copies text from the start offset for end minus start characters; a bad range is rethrown
	 * unchecked.
	 */
	public void appendTo(StringBuffer buf)
	{
		try {
			buf.append(getDocument().getText(getStartOffset(),
				getEndOffset() - getStartOffset()));
		} catch (BadLocationException e) {
			throw new WrapperRuntimeException(e);
		}
	}

	public void appendDumpTo(StringBuffer buf)
	{
		// Writes, for example, "line [0, 5]: " then the line's text and "<end>" with a newline.
		buf.append(new StringBuffer("line [").append(getStartOffset())
			.append(", ").append(getEndOffset()).append("]: ").append(toString())
			.append("<end>\n").toString());
	}

	private Position startPos;

	private Position endPos;
}
