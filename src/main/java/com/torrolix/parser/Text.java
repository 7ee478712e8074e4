/*
 * Read access to text: length, one character, a copied range, and a dump.
 */
package com.torrolix.parser;

import com.torrolix.util.Buffer;

public interface Text
{
	public int getLength();
	
	public void appendTo( Buffer b, int startLoc, int len );
	
	public void dumpTo( Buffer b );
	
	public char getCharAt( int index );
}
