/*
 * Abstract base for parsed text: subclasses supply length, ranged append, equality and visitor
 * dispatch, and the base builds whole-text appends, toString and getDump on them. Both string
 * conversions erase and refill one lazily created per-instance buffer. getParsedText unwraps a
 * ParsedTextPiece and returns null for any other piece.
 */
package com.torrolix.parser;

import com.torrolix.util.Buffer;

public abstract class ParsedText implements Text, JavaParserConstants {

	private Buffer buf; //reusable buffer for faster conversion to string

	public void appendTo(Buffer b) {
		appendTo(b, 0, getLength());
	}
	
	public abstract void appendTo(Buffer b, int startLoc, int len);

	public String getDump() {
		Buffer b = getBuffer();
		b.erase();
		dumpTo(b);
		return b.toString();
	}
	
	public void dumpTo(Buffer b) {
		b.append(getClass().getName());
	}

	public abstract int getLength();

	public String toString() {
		Buffer b = getBuffer();
		b.erase();
		appendTo(b);
		return b.toString();
	}
	
	public Buffer getBuffer() {
		if(buf == null) {
			buf = new Buffer();
		}
		return buf;
	}
	
	public abstract Object accept(ContentPieceVisitor visitor, Object data) throws Exception;
	
	public abstract boolean equalsText(ParsedText t);
	
	public static ParsedText getParsedText(ContentPiece p) {
		if(!(p instanceof ParsedTextPiece)) {
			return null;
		}
		ParsedTextPiece piece = (ParsedTextPiece)p;
		return piece.getText();
	}
	
}
