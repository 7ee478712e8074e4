/*
 * Streams a SimpleNode's text as a Reader by walking a NodeCharIterator, with counter holding the
 * next index to read. The no-argument constructor leaves the iterator unset, so reset(SimpleNode)
 * must run before any read.
 */
package com.torrolix.parser;

import java.io.Reader;

public class NodeReader extends Reader {

	private int counter;
	private NodeCharIterator charIterator;
		
	public NodeReader() {
	}

	public NodeReader(SimpleNode s) {
		reset(s);
	}
	
	public void reset(SimpleNode s) {
		if(charIterator == null) {
			charIterator = new NodeCharIterator(s);
		}
		else {
			charIterator.update(s);
		}
		// Rewinds so reads start at the range's first character.
		reset();
	}

	public void reset() {
		charIterator.first();
		counter = charIterator.getIndex();
	}

	public int read(char[] cbuf) {
		return read(cbuf, 0, cbuf.length);
	}
	
	public int read(char[] cbuf, int off, int len) {
		if( (off < 0) || (len < 0) || ((off+len) > cbuf.length) ) {
			throw new IndexOutOfBoundsException();
		}

		if(len == 0) {
			return 0;
		}

		int end = charIterator.getEndIndex();
		if(counter >= end) {
			return -1;
		}
		else {
			// Clamps to what is left: counter 8, end 10 and len 5 read 2 characters.
			if(counter + len > end) {
				len = end - counter;
			}

			end = counter + len;
			int cbufCount = off;
			char c = charIterator.current();
			while(charIterator.getIndex() < end) {
				cbuf[cbufCount++] = c;
				c = charIterator.next();
			}
			counter = end;
			return len;
		}
	}
	
	public void close() {
	}
	
}
