/*
 * Stores editor text as a tree of pieces under a root node, with a parsed text root followed by
 * two one-character extra pieces, and keeps two sorted maps of positions in step with every edit.
 * Inserts find a piece with findPieceAt and then split it, append to it or add a new piece at
 * location zero. Removals find a run of sibling pieces with findPiecesAt and cut them from the
 * right. After each change the insertion point moves, positions inside removed text are dropped
 * and positions after the change are shifted. Soft positions are stored as offsets from a hard
 * position, so shifting a hard position carries its soft dependents with it.
 */
package com.torrolix.piecetable;

import com.torrolix.parser.CompilationUnit;
import com.torrolix.parser.ContentPiece;
import com.torrolix.parser.FindLocResults;
import com.torrolix.parser.FindRangeResults;
import com.torrolix.parser.JavaParser;
import com.torrolix.parser.NodeCharIterator;
import com.torrolix.parser.SimpleNode;
import com.torrolix.parser.UnparsedText;
import com.torrolix.symbol.SymbolTable;
import com.torrolix.util.WrapperRuntimeException;

import java.util.Collection;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.undo.UndoableEdit;

/**
Document content kept as a tree of text pieces; supports inserting and removing
text and keeps hard and soft positions up to date while doing so.
*/
public class PieceTable implements AbstractDocument.Content
{

	/**
	 * Filler character of the extra pieces that pad the tree; length() and getActualLength()
	 * subtract them back out.
	 */
	private static final char EXTRA = '?';
	private static final String EMPTY = "";

	// debug mode:
	private static final boolean DEBUG_TRAVERSE = false;
	private static final boolean DEBUG_INSERT = false;
	private static final boolean DEBUG_GETCHARS = false;
	private static final boolean DEBUG_FIND = false;
	private static final boolean DEBUG_CREATEPOSITS = false;
	private static final boolean DEBUG_UPDPOSITS = false;
	private static final boolean DEBUG_FINDCLOSER = false;
	private static final boolean DEBUG_REMOVE = false;

	// debug helpers:
	private static final boolean FORWARD = false;
	private static final boolean BACKWARD = true;

	// counts from the last updatePositions call:
	public int hardUpdates;
	public int softUpdates;

	/**
	 * Field initializers run before this body, so parser and tempPosition already exist here. The
	 * extra pieces are prepended first and the text root after them, which leaves the text root as
	 * child 0, the index getTextRootNode reads. If the text root holds no characters, length() is
	 * 1 and getActualLength() is 0.
	 */
	public PieceTable() {
		rootNode = new SimpleNode(null, SimpleNode.UNKNOWN);

		insertExtraChar();
		insertExtraChar();
		SimpleNode textRootNode = new CompilationUnit(parser);
		rootNode.prependChild(textRootNode);
		// The insertion point is built directly and is not put into hardPositions.
		insertionPoint = new HardPiecePosition(this, 0, 0);

		try {
			// Start and end positions both sit at 0 and differ only in bias; the end position is
			// skipped by removePositions.
			startPosition = (HardPiecePosition) createPosition(0, PiecePosition.HARD,
					PiecePosition.BACKWARD);
			endPosition = createHardPosition(0);
		}
		catch (BadLocationException e) {
			throw new WrapperRuntimeException(e);
		}
		charIterator = new NodeCharIterator(rootNode); // can reuse
	}

	public void setGlobalSymbolTable(SymbolTable t) {
		parser.setGlobalSymbolTable(t);
	}

	private void insertExtraChar() {
		rootNode.prependChild(new UnparsedText(String.valueOf(EXTRA)));
		extraChars++;
	}

	/**
	 * Document-API entry point: location 0 gets a hard, backward-biased position and any other
	 * location gets a soft, forward-biased one.
	 */
	public Position createPosition(int location)
			throws BadLocationException {
		boolean type;
		Position.Bias bias;
		if (location == 0) {
			type = PiecePosition.HARD;
			bias = PiecePosition.BACKWARD;
		}
		else {
			type = PiecePosition.SOFT;
			bias = PiecePosition.FORWARD;
		}
		return createPosition(location, type, bias);
	}

	/**
	 * @throws BadLocationException
	 */
	public HardPiecePosition createHardPosition(int location)
			throws BadLocationException {
		return (HardPiecePosition) createPosition(location, PiecePosition.HARD,
				PiecePosition.FORWARD);
	}

	/**
	 * Returns an existing position when one matches the location and bias. hardPositions is
	 * checked first for either type, then softPositions for soft requests. A new soft position is
	 * anchored to the last hard position before location. Validating with true allows location up
	 * to length(), one past the text.
	 */
	public PiecePosition createPosition(int location, boolean positionType,
			Position.Bias bias) throws BadLocationException {

		validateLoc(location, true);

		FindLocResults findLocResults = findPieceAt(location);
		int pieceStartLoc = findLocResults.calcLocation();

		// tempPosition is only a lookup key; getHardPositionBefore overwrites it again below.
		tempPosition.updateLocation(location, bias);
		PiecePosition pos = (PiecePosition) hardPositions.get(tempPosition);

		if (pos == null) {
			// The false branch builds and registers a hard position.
			if (!positionType) { // hard position
				pos = new HardPiecePosition(this, pieceStartLoc, location, bias);
				hardPositions.put(pos, pos);
			}
			else {
				pos = (PiecePosition) softPositions.get(tempPosition);
				if (pos == null) {
					HardPiecePosition hardPos = getHardPositionBefore(location);
					pos = new SoftPiecePosition(this, bias, hardPos, pieceStartLoc,
							location);
					softPositions.put(pos, pos);
				}
			}
		}
		return pos;
	}

	/**
	 * Get the last HardPiecePosition before location, for createPosition.
	 */

	public HardPiecePosition getHardPositionBefore(int location) {
		tempPosition.updateLocation(location, PiecePosition.FORWARD);
		SortedMap positsBeforeLoc = hardPositions.headMap(tempPosition);
		return (HardPiecePosition) positsBeforeLoc.lastKey();
	}

	public NodeCharIterator getChars() {
		try {
			return getChars(0, getActualLength());
		}
		catch (BadLocationException e) {
			throw new WrapperRuntimeException(e);
		}
	}

	/**
	 * Create a new NodeCharIterator (cf. the form which takes a NodeCharIterator
	 * to update).
	 * 
	 * @see #getChars(int, int, NodeCharIterator)
	 */
	public NodeCharIterator getChars(int location, int len)
			throws BadLocationException {
		NodeCharIterator ci = new NodeCharIterator(rootNode);
		getChars(location, len, ci);
		return ci;
	}

	/**
	 * Point the given NodeCharIterator at the given range.
	 */
	public void getChars(int location, int len, NodeCharIterator ci)
			throws BadLocationException {
		validateRange(location, len);
		ci.update(location, len);
	}

	/**
	 * One shared iterator is repointed on each call; the string is built from it before returning.
	 */
	public String getString(int location, int len) throws BadLocationException {
		getChars(location, len, charIterator);
		return charIterator.toString();
	}

	/**
	 * @throws RuntimeException
	 *             always; this form is not supported
	 */
	public void getChars(int location, int len, Segment txt)
			throws BadLocationException {
		throw new RuntimeException("getChars(location, len, segment) not supported");
	}

	public UndoableEdit insertString(int location, String str)
			throws BadLocationException {
		// An empty string returns null before any validation, so its location is never checked.
		int len = str.length();
		if (len == 0) {
			return null;
		}

		// false limits location to getActualLength(), so text can't be inserted after the extra
		// character.
		validateLoc(location, false);
		FindLocResults findLocResults = findPieceAt(location);
		int pieceIndex = findLocResults.getIndex();
		int pieceStartLoc = findLocResults.calcLocation();
		// pieceWhere is the offset inside the found piece. Example: with pieces "ab" at 0 and "cd"
		// at 2, inserting at 3 gives pieceWhere 1, so "cd" is split into "c" and "d" and the
		// string is appended to "c". Inserting at 2 gives pieceWhere 0, and the string goes onto
		// the end of the previous piece "ab".
		int pieceWhere = location - pieceStartLoc;

		if (pieceWhere > 0) {
			return insertIntoPieceAt(findLocResults.getParentNode(), pieceIndex, pieceWhere, pieceStartLoc, str);
		}
		else if (location == 0) {
			UnparsedText newText = new UnparsedText(str);
			return addPieceAtZero(newText);
		}
		else { // pieceWhere == 0
			ContentPiece piece = findLocResults.getPrevPiece();
			// The previous piece ends at location, so it starts at pieceStartLoc minus its length.
			return appendToPiece(piece, str, pieceStartLoc - piece.getLength());
		}
	}

	/**
	 * @throws BadLocationException
	 */
	private UndoableEdit insertIntoPieceAt(SimpleNode parentNode, int pieceIndex, int pieceWhere, int pieceStartLoc, String str)
			throws BadLocationException {
		// After the split the left half stays at pieceIndex and ends at the insert location, so
		// appending to it inserts at the split point.
		splitPiece(parentNode, pieceIndex, pieceWhere, pieceStartLoc);
		return appendToPiece(parentNode.getChild(pieceIndex), str, pieceStartLoc);
	}

	/**
	 * @throws BadLocationException
	 */
	private UndoableEdit addPieceAtZero(UnparsedText text)
			throws BadLocationException {
		int pieceLen = text.getLength();
		// The new piece becomes the first child of the text root. Every position from 0 on then
		// shifts by its length, and the piece gets a hard end position.
		getTextRootNode().addChild(0, text);
		updateInsertionPoint(pieceLen);
		updatePositions(0, pieceLen);
		setEndPosition(text, pieceLen);
		return new UndoInsert(doc, 0, pieceLen);
	}

	/**
	 * Grows an UnparsedText in place; any other piece type is left unchanged and a new
	 * UnparsedText sibling is added after it. Positions from the piece's old end shift by the
	 * string length, and the insertion point and the piece's end position move to the new end.
	 * Example: for a piece at 0 of length 2 and the string "XYZ", oldNextStartLoc is 2 and
	 * nextStartLoc is 5, so positions at 2 or later move by 3.
	 */
	private UndoableEdit appendToPiece(ContentPiece piece, String str, int pieceStartLoc)
			throws BadLocationException {
		UnparsedText text; // for setEndPosition

		int origLen = piece.getLength();
		int oldNextStartLoc = pieceStartLoc + origLen;

		if (piece instanceof UnparsedText) {
			text = (UnparsedText) piece;
			text.append(str);
		}
		else { // create new piece
			text = new UnparsedText(str);
			SimpleNode node = piece.getParentNode();
			int index = node.getIndexOf(piece);
			node.addChild(index + 1, text);
		}

		int strLen = str.length();
		int nextStartLoc = oldNextStartLoc + strLen;

		updateInsertionPoint(nextStartLoc);
		updatePositions(oldNextStartLoc, strLen);
		setEndPosition(text, nextStartLoc);

		return new UndoInsert(doc, oldNextStartLoc, strLen);
	}

	/**
	 * Replaces the child with two UnparsedText halves, the first pieceWhere long. The total length
	 * is unchanged, so no positions shift, but each half gets a hard end position at its own end.
	 */
	private void splitPiece(SimpleNode parentNode, int pieceIndex, int pieceWhere, int pieceStartLoc)
			throws BadLocationException {
		ContentPiece piece = parentNode.getChild(pieceIndex);
		int nextIndex = pieceIndex + 1;
		int splitLoc = pieceStartLoc + pieceWhere;

		// split the piece in two
		UnparsedText[] splitPieces = piece.split(pieceWhere);

		parentNode.setChild(pieceIndex, splitPieces[0]);
		parentNode.addChild(nextIndex, splitPieces[1]);

		updateInsertionPoint(splitLoc);
		setEndPosition(splitPieces[0], splitLoc);
		setEndPosition(splitPieces[1], splitLoc + splitPieces[1].getLength());
	}

	private void updateInsertionPoint(int newLoc) {
		insertionPoint.updateLocation(newLoc);
	}

	/**
	 * Called by addPieceAtZero, appendToPiece and removePiece.
	 */
	private void updatePositions(int location, int locationInc) {

		// counters for the last update:
		hardUpdates = 0;
		softUpdates = 0;

		tempPosition.updateLocation(location, PiecePosition.FORWARD);
		Iterator i = hardPositions.values().iterator();
		while (i.hasNext()) {
			HardPiecePosition hp = (HardPiecePosition) i.next();
			if (hp.compareTo(tempPosition) >= 0) {
				hp.incrementLocation(location, locationInc);
				hardUpdates++;
				continue;
			}

			// soft positions after location that depend on an earlier hard position
			SortedMap softPositsNeedingUpdate = hp.getDependenciesAfter(tempPosition);
			Iterator i2 = softPositsNeedingUpdate.values().iterator();
			while (i2.hasNext()) {
				SoftPiecePosition sp = (SoftPiecePosition) i2.next();
				sp.incrementLocation(location, locationInc);
				softUpdates++;
			}
		}
	}

	/**
	 * @throws BadLocationException
	 */
	public UndoableEdit remove(int startLoc, int len)
			throws BadLocationException {
		if (len == 0) {
			return null;
		}
		validateRange(startLoc, len);
		String textToRemove = getString(startLoc, len);

		// The range is handled as children startIndex to endIndex of a single parent node.
		FindRangeResults findRangeResults = findPiecesAt(startLoc, len);

		SimpleNode parentNode = findRangeResults.getParentNode();
		ContentPiece endPiece = findRangeResults.getEndPiece();
		int startIndex = findRangeResults.getStartIndex();
		int endIndex = findRangeResults.getEndIndex();

		// current location of the node
		int nodeLoc = parentNode.calcStartLocation();
		int startPieceLoc = nodeLoc + findRangeResults.getStartPiece()
				.getStartOffset();
		int endRangeLoc = ContentPiece.calcEndLoc(nodeLoc + endPiece.getStartOffset(),
				endPiece.getLength());

		// work from the rightmost piece so that removing a piece doesn't
		// change the indices of the pieces before it.

		int pieceLoc = endRangeLoc + 1;

		int locationInc;

		for (int i = endIndex; i >= startIndex; i--) {
			int pieceLen;
			int newPieceIndex = i;
			ContentPiece piece = parentNode.getChild(i);
			pieceLen = piece.getLength();
			pieceLoc -= pieceLen;
			int newPieceLoc = pieceLoc;

			// Example, taking calcEndLoc as the last location in a range: removing 2 chars at 2
			// from a single piece "abcdef" at 0 gives endRangeLoc 5 and endLoc 3, so "ef" is split
			// off and kept. The start branch then keeps "ab", moves to index i+1 at location 2,
			// and removes "cd" with locationInc -2.
			if (i == endIndex) {
				int endLoc = ContentPiece.calcEndLoc(startLoc, len);
				int numCharsToKeep = endRangeLoc - endLoc;

				if (numCharsToKeep > 0) {
					// split off the trailing chars that are kept
					int splitLoc = pieceLen - numCharsToKeep;
					splitPiece(parentNode, i, splitLoc, pieceLoc);
				}
			}
			if (i == startIndex) {
				int numCharsToKeep = startLoc - startPieceLoc;
				if (numCharsToKeep > 0) {
					splitPiece(parentNode, i, numCharsToKeep, pieceLoc);
					newPieceIndex++;
					newPieceLoc += numCharsToKeep; // determined after split
				}
			}
			piece = parentNode.getChild(newPieceIndex);
			// The length is read after any splits, so only the chars inside the range are counted.
			locationInc = -piece.getLength();
			removePiece(parentNode, newPieceIndex, newPieceLoc, locationInc);
		}
		return new UndoRemove(doc, startLoc, textToRemove);
	}

	/**
	 * Positions inside the removed span are dropped before later positions shift by locationInc.
	 * Otherwise positions shifted back into that span would be dropped as well.
	 */
	private void removePiece(SimpleNode parentNode, int pieceIndex, int pieceLoc, int locationInc) {

		int pieceLen = parentNode.getChild(pieceIndex).getLength();
		int nextPieceStartLoc = pieceLoc + pieceLen;
		parentNode.removeChild(pieceIndex);

		updateInsertionPoint(pieceLoc);
		removePositions(pieceLoc, pieceLen);
		updatePositions(nextPieceStartLoc, locationInc);
	}

	/**
	 * Called by removePiece.
	 */
	private void removePositions(int startLoc, int len) {
		removePositions(startLoc, len, softPositions);
		removePositions(startLoc, len, hardPositions);
	}

	/**
	 * Called by removePositions.
	 */
	private void removePositions(int startLoc, int len, SortedMap positions) {

		int newStartLoc = startLoc + 1;
		// positions at startLoc itself are kept

		tempPosition.updateLocation(newStartLoc, PiecePosition.BACKWARD);
		tempPosition2.updateLocation(newStartLoc + len, PiecePosition.BACKWARD);

		SortedMap positsToUpdate = positions.subMap(tempPosition, tempPosition2);
		Iterator i = positsToUpdate.values().iterator();
		while (i.hasNext()) {
			PiecePosition p = (PiecePosition) i.next();
			// the end position is never removed
			if (p == endPosition) {
				continue;
			}
			i.remove();

			// redirect the soft positions depending on this hard position
			if (p instanceof HardPiecePosition) {
				HardPiecePosition hp = (HardPiecePosition) p;
				hp.redirectSoftPositions();
			}
			if (p instanceof SoftPiecePosition) {
				SoftPiecePosition sp = (SoftPiecePosition) p;
				// Detaches the soft position from its anchor's dependents; setActive(false) below
				// then clears its anchor reference.
				sp.getHardPosition().remove(sp);
			}

			p.setActive(false);
		}
	}

	// -------------
	// length
	// -------------

	/** Return total # chars in nodes tree minus one (incl. one extra char). */
	public int length() {
		// Counts the text plus one of the two extra characters: 5 chars of text and 2 extra chars
		// give a root length of 7 and a result of 6.
		return rootNode.getLength() - 1;
	}

	// -----------
	// validation
	// -----------

	/**
	 * Validates location is within document, ie. between 0 and <code>length()</code>
	 * if <code>extraCharLocIsValid</code> is true, otherwise between 0 and
	 * <code>getActualLength()</code> (both inclusive).
	 * @throws BadLocationException
	 */
	private void validateLoc(int location, boolean extraCharLocIsValid)
			throws BadLocationException {
		validateAfterStart(location);
		validateBeforeEnd(location, extraCharLocIsValid);
	}

	/** @throws BadLocationException */
	private void validateAfterStart(int location) throws BadLocationException {
		if (location < 0) {
			throw new BadLocationException("Location " + location
					+ " is before start (0)", location);
		}
	}

	/** @throws BadLocationException */
	private void validateBeforeEnd(int location, boolean extraCharLocIsValid)
			throws BadLocationException {
		// With extraCharLocIsValid the limit is length(), one more than getActualLength().
		int len = extraCharLocIsValid ? length() : getActualLength();
		if (location > len) {
			throw new BadLocationException("Location " + location
					+ " is after end (" + len + ")", location);
		}
	}

	/** @throws BadLocationException */
	private void validateRange(int location, int len) throws BadLocationException {
		// A negative length throws IllegalArgumentException, not BadLocationException. The range
		// end is checked against the text length without the extra character.
		if (len < 0) {
			throw new IllegalArgumentException(
					"Invalid length: " + len);
		}
		validateAfterStart(location);
		int endLoc = ContentPiece.calcEndLoc(location, len);
		validateBeforeEnd(endLoc, false);
	}

	// -----------
	// "length"
	// methods
	// -----------

	/** Return number of chars w/o extra char[s]. */
	public int getActualLength() {
		int len = length();
		// Clamped so that a length() of 0 yields 0 instead of -1.
		return len > 0 ? len - 1 : 0;
	}

	/** Number of pieces under the text root node. */
	public int getActualNumPieces() {
		return getTextRootNode().getNumChildren();
	}

	// -----------
	// tree search
	// -----------

	/**
	 * @see FindLocResults#findDeepestChildAt(SimpleNode, int)
	 */
	public FindLocResults findPieceAt(int searchLoc) {
		return FindLocResults.findDeepestChildAt(rootNode, searchLoc);
	}

	/**
	 * @see FindRangeResults#findPiecesAt(SimpleNode, int, int)
	 */
	public FindRangeResults findPiecesAt(int searchStartLoc, int len) {
		return FindRangeResults.findPiecesAt(rootNode, searchStartLoc, len);
	}

	/** @see FindRangeResults#findNodeAt(SimpleNode, int, int) */
	public SimpleNode findNodeAt(int startLoc, int len) {
		return FindRangeResults.findNodeAt(rootNode, startLoc, len);
	}

	// -------
	// helpers
	// -------

	/**
	 * Adds adjustVal to origVal when direction is FORWARD, otherwise subtracts it.
	 */
	private static int move(int origVal, boolean direction, int adjustVal) {
		// direction is compared with FORWARD (false), so BACKWARD (true) subtracts.
		return (direction == FORWARD) ? origVal + adjustVal : origVal - adjustVal;
	}

	/** If searchLoc is within the given range (inclusive). */
	public static boolean isInside(int searchLoc, int startLoc, int len) {
		// Both ends count as inside, with the end taken from calcEndLoc.
		int endLoc = ContentPiece.calcEndLoc(startLoc, len);
		if (searchLoc >= startLoc && searchLoc <= endLoc) {
			return true;
		}
		return false;
	}

	// -----
	// debug
	// -----

	public HardPiecePosition getStartPosition() {
		return startPosition;
	}

	public HardPiecePosition getEndPosition() {
		return endPosition;
	}

	public HardPiecePosition getInsertionPoint() {
		return insertionPoint;
	}

	public HardPiecePosition getTempPosition() {
		return tempPosition;
	}

	public HardPiecePosition getTempPosition2() {
		return tempPosition2;
	}

	public int getNumHardPositions() {
		return hardPositions.size();
	}

	public int getNumSoftPositions() {
		return softPositions.size();
	}

	public Collection getHardPositions() {
		return hardPositions.values();
	}

	public Collection getSoftPositions() {
		return softPositions.values();
	}

	public String getPiecesDump() {
		StringBuffer buf = new StringBuffer();
		int count;
		// Lists the children of the top root, which are the text root and the extra pieces, not
		// the text pieces under the text root.
		for (count = 0; count < rootNode.getNumChildren(); count++) {
			ContentPiece piece = rootNode.getChild(count);
			buf.append("piece #" + count + " (size: " + piece.getLength() + "): /"
					+ piece.getDump() + "/\n");
		}
		return buf.toString();
	}

	public String toString() {
		try {
			// Returns the text without the extra characters.
			return getString(0, getActualLength());
		}
		catch (BadLocationException e) {
			throw new WrapperRuntimeException(e);
		}
	}

	public String getDump() {
		StringBuffer buf = new StringBuffer();
		buf.append("total length: " + rootNode.getLength() + "\n");
		buf.append("editor length: " + length() + "\n");
		buf.append("text length: " + getActualLength() + "\n");
		buf.append(getPiecesDump() + "\n");
		buf.append(getNumHardPositions() + "\n");
		buf.append(getHardPositions() + "\n");
		buf.append(getNumSoftPositions() + "\n");
		buf.append(getSoftPositions() + "\n");
		buf.append("num hard posits last updated: " + hardUpdates + "\n");
		buf.append("num soft posits last updated: " + softUpdates + "\n");
		return buf.toString();
	}

	public void setDocument(Document doc) {
		this.doc = doc;
	}

	public SimpleNode getTextRootNode() {
		return (SimpleNode) rootNode.getChild(0);
	}

	private void setEndPosition(ContentPiece piece, int endLoc)
			throws BadLocationException {
		// Creates or reuses a hard position at endLoc and attaches it to the piece.
		piece.setEndPosition(createHardPosition(endLoc));
	}

	public JavaParser getJavaParser() { return parser; }

	// positions

	private HardPiecePosition startPosition;
	private HardPiecePosition endPosition;
	private HardPiecePosition insertionPoint;

	/**
	 * Reused lookup keys, so that searching the position maps doesn't create
	 * a new position each time.
	 */
	private HardPiecePosition tempPosition = new HardPiecePosition(this);
	private HardPiecePosition tempPosition2 = new HardPiecePosition(this); // for range ops
	/**
	 * Shared by getString and toString; built once in the constructor.
	 */
	private NodeCharIterator charIterator;

	private SortedMap hardPositions = new TreeMap();
	/**
	 * No comparator is given, so both maps order positions by their own compareTo. Each position
	 * is stored as its own key and value.
	 */
	private SortedMap softPositions = new TreeMap();

	// other

	private int extraChars;

	/**
	 * Top node: the text root at index 0 followed by the extra-character pieces.
	 */
	private SimpleNode rootNode;
	/**
	 * Passed to every UndoInsert and UndoRemove; set through setDocument.
	 */
	private Document doc;
	/**
	 * Created before the constructor body runs, so the CompilationUnit can receive it.
	 */
	private JavaParser parser = new JavaParser();

}
