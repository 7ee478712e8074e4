package com.torrolix.document;

import com.torrolix.parser.ContentPiece;
import com.torrolix.piecetable.PiecePosition;
import com.torrolix.piecetable.PieceTable;
import com.torrolix.util.WrapperRuntimeException;

import javax.swing.text.BadLocationException;

/**
 * An instance of this class is used to keep track of the location in the
 * document where a given piece is located.
 */
class ParseLocation
{

	/** Creates a new instance of ParseLocation */
	public ParseLocation(PieceTable pt, ContentPiece piece)
	{
		try
		{
			int startLoc = piece.calcStartLocation();
			// Both positions are created from the piece's current start. The end is start plus
			// length, so an empty piece gets two equal positions.
			startPos = pt.createHardPosition(startLoc);
			endPos = pt.createHardPosition(startLoc + piece.getLength());
		}
		catch (BadLocationException e)
		{
			// Wrapped so the constructor declares no checked exception.
			throw new WrapperRuntimeException(e);
		}
	}


	public boolean equals(Object o)
	{
		if (o instanceof ParseLocation)
		{
			// Hands off to the typed overload, which compares both positions.
			return this.equals((ParseLocation)o);
		}
		else
		{
			return false;
		}
	}

	public boolean equals(ParseLocation l)
	{
		if (this.startPos.equals(l.startPos) && this.endPos.equals(l.endPos))
		{
			return true;
		}
		else
		{
			return false;
		}
	}


	/* The document positions we are tracking. */
	public PiecePosition startPos;
	public PiecePosition endPos;

}
