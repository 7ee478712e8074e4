/*
 * Keyword text repeated count times, where count starts at zero and each repeat call adds to it.
 * Length sums the keyword length count times, and getCharAt wraps the index by the keyword length,
 * so for a two-character keyword repeated three times index 3 maps to 1. Two instances are equal
 * when they share kind and count.
 */
package com.torrolix.parser;

import com.torrolix.util.Buffer;

public abstract class RepeatableText extends Keyword {

	private int count;

	protected RepeatableText(int kind) {
		super(kind);
	}
	
	protected RepeatableText() {
	}
	
	protected void repeat() {
		repeat(1);
	}
	
	protected void repeat(int repeatCount) {
		count += repeatCount;
	}
	
	public int getCount() {
		return count;
	}

	public int getLength() {
		int totLen = 0;
		int count = getCount();
		for(int i=0;i<count;i++) {
			totLen += super.getLength();
		}
		return totLen;
	}
	
	public String getDump() {
		Buffer b = new Buffer();
		dumpTo(b);
		return b.toString();
	}
	
	public void dumpTo(Buffer b) {
		b.append(getClass().getName());
		b.append(": ");
		b.append(String.valueOf(getCount()));
		b.append(" x (");
		String k = getKeywordText();
		for(int i=0;i<k.length();i++) {
			// Writes each keyword character as its numeric code, so control characters show up in
			// the dump.
			b.append(String.valueOf((int)k.charAt(i)));
			b.append(' ');
		}
		b.append(")");
	}

	public char getCharAt(int index) {
		return super.getCharAt(index % super.getLength());
	}
	
	public boolean equalsText(ParsedText t) {
		if(t instanceof RepeatableText) {
			return equalsText((RepeatableText)t);
		}
		else {
			return false;
		}
	}
	
	public boolean equalsText(RepeatableText t) {
		if(this == t) {
			return true;
		}
		else {
			if(getKind() == t.getKind() && count == t.count) {
				return true;
			}
			else {
				return false;
			}
		}
	}
}
