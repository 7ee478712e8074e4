package com.torrolix.parser;

import com.torrolix.util.Buffer;

/**
 * This is the representation of a block of text in the parse tree
 * which is not currently parsed.
 **/
public class UnparsedText
									extends ContentPiece
									implements Text
{
	private Buffer buf;
	
	/**
	 * The buffer is sized to the string and then filled through append, so a parent, if present,
	 * is kept in step.
	 */
	public UnparsedText( String s )
	{
		buf = new Buffer( s.length() );
		append( s );
	}
	
	/**
	 * Create an unparsed text object from startLoc up to endLoc within the
	 * given ContentPiece.  If keepBuffer is set and the ContentPiece
	 * is also an unparsed text object, the new buffer is built from the
	 * other object's buffer; otherwise the text is copied into a new buffer.
	 **/
	public UnparsedText( ContentPiece p, int startLoc, int endLoc, boolean keepBuffer )
	{
		// The range is startLoc inclusive to endLoc exclusive; 3 to 7 gives 4 characters.
		int len = endLoc - startLoc;
		// Only another UnparsedText has a buffer to build from; any other piece writes its
		// characters through appendTo.
		if ( keepBuffer && p instanceof UnparsedText ) {
			UnparsedText t = (UnparsedText) p;
			buf = new Buffer( t.buf, startLoc, len );
		} else {
			buf = new Buffer( len );
			p.appendTo( buf, startLoc, len );
		}
	}
	
	public void append( String s )
	{
		buf.append( s );
		// With no parent only the buffer grows. Otherwise the parent's length and its child
		// offsets relative to this piece must grow by the same amount to stay consistent.
		SimpleNode parent = getParentNode();
		if ( parent != null ) {
			int len = s.length();
			parent.incrementLength( len );
			parent.incrementChildOffsets( len, this );
		}
	}
	
	public String getDump()
	{
		return new StringBuffer( "unparsed text: " ).append( toString() ).toString();
	}
	
	public int getLength()
	{
		return buf.getLength();
	}
	
	public String toString()
	{
		return buf.toString();
	}
	
	public void appendTo( Buffer b )
	{
		b.append( buf );
	}
	
	public void dumpTo( Buffer b )
	{
		b.append( getDump() );
	}

	public void appendTo( Buffer b, int startLoc, int len )
	{
		b.append( buf, startLoc, len );
	}

	public Object accept( ContentPieceVisitor visitor, Object data )
																throws Exception
	{
		return visitor.visit( this, data );
	}
	
	public char getCharAt( int index )
	{
		return buf.getCharAt( index );
	}
	
	// equals methods
	
	public boolean equalsPiece( ContentPiece p )
	{
		// Any other kind of piece is unequal, even when it holds the same characters.
		if ( p instanceof UnparsedText )
			return equalsPiece( (UnparsedText) p );
		else
			return false;
	}
	
	public boolean equalsPiece( UnparsedText t )
	{
		if ( t == this ) return true;
		
		// call the same method on the Buffer
		return buf.equals( t.buf );
	}
}
