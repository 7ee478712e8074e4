package com.torrolix.parser;

import com.torrolix.util.Buffer;

import java.text.CharacterIterator;

/**
 * CharacterIterator over a node's text. Indexes are absolute offsets from begin up to end, and the
 * walk steps from one content piece to the next.
 */
public class NodeCharIterator implements CharacterIterator {
	private SimpleNode startNode;
	private ContentPiece currPiece;
	private int currOffs;
	private int currPieceOffs;
	private int startOffs;
	private int endOffs;
	
	private Buffer buf;
	private FindRangeResults rangeResults;
	
	public NodeCharIterator() {
	}

	public NodeCharIterator(SimpleNode s) {
		update(s);
	}

	public NodeCharIterator(SimpleNode s, int offset, int len) {
		update(s, offset, len);
	}

	public void update(SimpleNode s) {
		update(s, 0, s.getLength());
	}
	
	public void update(SimpleNode s, int offset, int len) {
		this.startNode = s;
		update(offset, len);
	}

	public void update(int offset, int len) {
		this.startOffs = offset;
		this.endOffs = offset + len;

		rangeResults = FindRangeResults.findPiecesAt(startNode, offset, len);		
	}
		
	/**
	 * Callers that clone, as some CharacterIterator users do, get a RuntimeException.
	 */
	public Object clone() {
		throw new RuntimeException("Clone not supported");
	}

	public char current() {
		// Call first or setIndex before current, next or previous, because the constructors select
		// no piece.
		if(currOffs < getBeginIndex() || currOffs >= getEndIndex()) {
			return CharacterIterator.DONE;
		}
		else {
			return currPiece.getCharAt(currPieceOffs);
		}
	}

	public char first() {
		setIndex(getBeginIndex());
		return current();
	}

	public int getBeginIndex() {
		return startOffs;
	}

	public int getEndIndex() {
		return endOffs;
	}

	public int getIndex() {
		return currOffs;
	}

	public char last() {
		// An empty range has no last character, so the index goes to end, where current returns
		// DONE.
		setIndex(getEndIndex() > getBeginIndex() ? getEndIndex() - 1 : getEndIndex());
		return current();
	}

	public char next() {
		int end = getEndIndex();
		++currOffs;
		if(currOffs >= end) {
			// Clamped to end, so getIndex reports end after running off. The piece offset steps
			// past the last character with it, once, so previous returns that character.
			if(currOffs == end) ++currPieceOffs;
			currOffs = end;
			return CharacterIterator.DONE;
		}
		else {
			++currPieceOffs;
			if(currPieceOffs >= currPiece.getLength()) {
				nextText();
			}
			return current();
		}
	}

	public char previous() {
		int start = getBeginIndex();
		--currOffs;
		if(currOffs < start) {
			// Past the start the index rests one below begin, and current keeps returning DONE.
			// The piece offset steps back with it, once, so next returns the first character.
			if(currOffs == start - 1) --currPieceOffs;
			currOffs = start - 1;
			return CharacterIterator.DONE;
		}
		else {
			--currPieceOffs;
			if(currPieceOffs <= -1) {
				prevText();
			}
			return current();
		}
	}

	public char setIndex(int offset) {
		// End itself is accepted and selects the position where current returns DONE.
		if(offset >= startOffs && offset <= endOffs) {
			currOffs = offset;
			FindLocResults locResults = FindLocResults.findDeepestChildAt(startNode, offset);
			this.currPiece = locResults.getPiece();
			currPieceOffs = locResults.getOffset();
			return current();
		}
		else {
			throw new IllegalArgumentException("Invalid position for char iterator: " + offset
					+ " (" + startOffs + ", " + endOffs + ")");
		}
	}
	
	// skips empty pieces
	private void nextText() {
		// Moves at least once. It needs a non-empty piece to follow inside the range.
		do {
			currPiece = currPiece.getNextPiece();
		} while(currPiece.getLength() == 0);
		currPieceOffs = 0;
	}
	
	private void prevText() {
		do {
			currPiece = currPiece.getPrevPiece();
		} while(currPiece.getLength() == 0);
		currPieceOffs = currPiece.getLength() - 1;
	}

	public boolean isRunning() {
		return true;
	}
	
	public String toString() {
		int len = getEndIndex() - getBeginIndex();
		// The buffer is reused between calls. The text is taken from the range's parent node,
		// starting at the start offset.
		if(buf == null) {
			buf = new Buffer(len);
		}
		else {
			buf.erase(len);
		}
		SimpleNode node = rangeResults.getParentNode();
		node.appendTo(buf, rangeResults.getStartResults().getParentNodeOffset(), len);
		
		return buf.toString();
	}
	
	private ContentPiece getPiece(int index) {
		return rangeResults.getParentNode().getChild(index);
	}
	
}
