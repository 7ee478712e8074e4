/*
 * Runs of one blank character (space, tab or form feed) repeated a given count. The static
 * factories share these runs through a caller-supplied map and build an instance only when the map
 * has none. The char factory maps a character to its kind code and then calls the int factory. add
 * merges two runs of the same kind by looking up the shared run for the summed count.
 */
package com.torrolix.parser;

import com.torrolix.util.Buffer;

import java.util.Map;

public class Whitespace
					extends RepeatableText
{
	// kind codes: 1 = space, 2 = tab, 3 = form feed
	private Whitespace( int kind, int count )
	{
		super( kind );
		
		String keyword;
		switch ( kind ) {
			case 1:
				keyword = SPACE_STR;
				break;
			case 2:
				keyword = TAB_STR;
				break;
			case 3:
				keyword = FF_STR;
				break;
			default:
				// This throws before the factory's put, so an invalid kind such as 5 leaves the
				// cache unchanged.
				throw new RuntimeException( new StringBuffer(
					"Invalid whitespace code: " ).append( kind ).toString() );
		}
		
		setKeywordText( keyword );
		// Each whitespace keyword is one character, so its first char is the unit that is
		// repeated.
		c = keyword.charAt( 0 );
		repeat( count );
	}
	
	// ************************************************
	// *** Public static methods
	// ************************************************
	
	public static boolean isWhitespace( char c )
	{
		// Character.isWhitespace also accepts characters such as newline, which the char factory
		// below rejects.
		return Character.isWhitespace( c );
	}
	
	// ************************************************
	// *** Public instance methods
	// ************************************************
	
	public char getChar()
	{
		return c;
	}
	
	public void appendTo( Buffer b, int startLoc, int len )
	{
		// Every character of the run is c, so only len matters and startLoc is not read.
		b.append( c, len );
	}

	public Object accept( ContentPieceVisitor visitor, Object data )
																throws Exception
	{
		return visitor.visit( this, data );
	}
	
	// ************************************************
	// *** Public static factory methods
	// ************************************************
	
	public static Whitespace getWhitespace( Map whitespaceCache, int kind )
	{
		return getWhitespace( whitespaceCache, kind, 1 );
	}
	
	/**
	 * The key packs kind and count as kind * 1000 + count, so three tabs map to 2003; a hit
	 * returns the same shared instance.
	 */
	public static Whitespace getWhitespace( Map whitespaceCache, int kind, int count )
	{
		// Create a hash key based on the characteristics of the token
		Integer wsKey = new Integer( kind * 1000 + count );

		// Lookup whitespace object matching the key
		Whitespace w = (Whitespace) whitespaceCache.get( wsKey );
		
		// If token not found, create new token of correct type,
		// using cache map of possible tokens cached by factory method
		if ( w == null ) {
			w = new Whitespace( kind, count );
			whitespaceCache.put( wsKey, w );
		}
		
		return w;
	}
	
	public static Whitespace getWhitespace( Map whitespaceCache, char c, int count )
	{
		int kind;
		switch ( c ) {
			case ' ':
				kind = 1;
				break;
			case '\t':
				kind = 2;
				break;
			case '\f':
				kind = 3;
				break;
			default:
				throw new RuntimeException( new StringBuffer(
					"Invalid whitespace char: " ).append( (int) c ).toString() );
		}
		
		return getWhitespace( whitespaceCache, kind, count );
	}
	
	public Whitespace add( Map whitespaceCache, Whitespace w )
	{
		// Mixed kinds give null, not an exception; two single spaces give the cached count-2 run
		// and neither operand changes.
		if ( kindEquals( w ) ) {
			return getWhitespace( whitespaceCache, getKind(),
							w.getCount() + getCount() );
		} else
			return null;
	}
	
	// ************************************************
	// *** Private instance variables
	// ************************************************
	
	private char c;
	
	// ************************************************
	// *** Public static final data
	// ************************************************
	
	public static final char SPACE_CHAR = ' ';
	public static final char TAB_CHAR = '\t';
	public static final char FF_CHAR = '\f';
	
	public static final String SPACE_STR = String.valueOf( SPACE_CHAR );
	public static final String TAB_STR = String.valueOf( TAB_CHAR );
	public static final String FF_STR = String.valueOf( FF_CHAR );

}
