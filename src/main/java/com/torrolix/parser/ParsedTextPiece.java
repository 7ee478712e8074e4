/*
 * Wraps a ParsedText as a ContentPiece, forwarding length, characters, appends and dumps to it.
 * Equality compares the wrapped texts through equalsText and treats any piece that is not a
 * ParsedTextPiece as unequal.
 */
package com.torrolix.parser;

import com.torrolix.util.Buffer;

public class ParsedTextPiece extends ContentPiece {

	private ParsedText text;
	
	public ParsedTextPiece(ParsedText text) {
		this.text = text;
	}

	public int getLength() {
		return text.getLength();
	}

	public String toString() {
		return text.toString();
	}
	
	public void appendTo(Buffer b, int startLoc, int len) {
		text.appendTo(b, startLoc, len);
	}

	public String getDump() {
		return text.getDump();
	}

	public Object accept(ContentPieceVisitor visitor, Object data) throws Exception {
		return visitor.visit(this, data);
	}

	public void dumpTo(Buffer b) {
		text.dumpTo(b);
	}

	public ParsedText getText() {
		return text;
	}
	
	public char getCharAt(int index) {
		return text.getCharAt(index);
	}

	public boolean equalsPiece(ContentPiece p) {
		if(p instanceof ParsedTextPiece) {
			// The cast selects the ParsedTextPiece overload rather than recursing into this one.
			return equalsPiece((ParsedTextPiece)p);
		}
		else {
			return false;
		}
	}
	
	public boolean equalsPiece(ParsedTextPiece p) {
		return text.equalsText(p.text);
	}
	
}
