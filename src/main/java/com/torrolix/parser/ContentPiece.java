package com.torrolix.parser;

import com.torrolix.util.Buffer;

import javax.swing.text.Position;

/**
 * A run of text in the tree. Its position is an offset relative to the parent node, unless an end
 * Position anchors it to the document.
 */
public abstract class ContentPiece {
    
    private SimpleNode parent;
    private int parentOffset;
    private Position endPos;
    
    /**
     * Returns the number of characters in this
     * piece of text.
     * 
     * @return   The number of characters in this
     *           piece of text.
     */
    public abstract int getLength();
    
    
    public abstract String toString();
    
    
    /** 
     * @see #appendTo(Buffer, int, int)
     */
    public void appendTo(Buffer b) {
        // Covers the whole piece, from 0 up to length, exclusive.
        appendTo(b, 0, getLength());
    }
    
    
    /**
     * Appends up to the specified number of characters to the given buffer.
     * 
     * @param b   The buffer to append the characters to.
     * @param startLoc   The location where we should start appending
     *           characters.
     * @param endLoc   The location of the last character to possibly
     *           append (Exclusive).
     */
    public abstract void appendTo(Buffer b, int startLoc, int endLoc);
    
    
    /**
     * Splits this piece into two at the given location (which must be
     * at least 0 and less than the length of this piece.  The location
     * specified represents how many characters into this piece to
     * split this piece).
     * 
     * @param locToSplit   Index into this piece where we should split
     *           this piece (up to but not including the character at
     *           the index).
     * @return   The two split pieces.
     */
    public UnparsedText[] split(final int locToSplit) {
        // Both halves are always UnparsedText views of this piece, whatever its own type.
        final int len = getLength();
        
        UnparsedText[] splitPieces = new UnparsedText[2];
        
        // Keep a buffer around on the larger piece:
        boolean firstPieceKeepsBuffer = 
                locToSplit-0 > len - locToSplit; // 0 for readability
        
        splitPieces[0] = subText(0, locToSplit, firstPieceKeepsBuffer);
        splitPieces[1] = subText(locToSplit, len, !firstPieceKeepsBuffer);
                
        return splitPieces;
    }
    
    
    public UnparsedText subText(int start, int end, boolean keepsBuffer) {
        return new UnparsedText(this, start, end, keepsBuffer);
    }
    
    
    public abstract String getDump();
    
    
    /**
     * The offset is set first, then the old parent is notified before the field changes and the
     * new parent after it. Passing null detaches the piece.
     */
    protected void setParentNode(SimpleNode n, int offset) {
        parentOffset = offset;
        if (parent!=null) {
            removedFrom(parent);
        }
        parent = n;
        if (parent!=null) {
            doAddedTo(parent);
        }
    }
    
    public SimpleNode getParentNode() {
        return parent;
    }
    
    
    /**
     * Accepts the given visitor, calling the appropriate method for
     * this class.
     * 
     * @param vis   The visitor.
     * @param data   An argument that is passed to the appropriate
     *           method of the visitor.
     * @return   The result of the corresponding method call in the
     *           visitor.
     * @throws Exception   If the visitor throws an exception.
     */
    public abstract Object accept(ContentPieceVisitor vis, Object data)
            throws Exception;
    
    
    public abstract void dumpTo(Buffer b);
    
    
    /**
     * Increments the location of this piece by the specified value.
     * 
     * @param inc   How many additional characters are in front of
     *           this piece.
     */
    public void incrementLocation(int inc) {
        // Only this piece's offset moves; siblings and the parent are left unchanged.
        parentOffset += inc;
    }
    
    
    /**
     * Create a pre-configured exception based on the specified
     * value, which appears to be invalid.
     * 
     * @param valueName  Value containing the invalid value.
     * @param val   Invalid value the value was.
     * @param obj   Any object which has a representative toString()
     *           implementation, and which contains the invalid value.
     * @return  Exception containing an appropriate error message.
     */
    public static RuntimeException invalidValueError(String valueName,
                int val, Object obj) {
        // For example invalidValueError("index", -1, obj) gives the message "Invalid value (-1)
        // for index on " followed by obj.
        return invalidValueError(valueName, val, " on " + obj);
    }
    
    
    /**
     * Create a pre-configured exception based on the specified
     * value, which appears to be invalid.
     * 
     * @param valueName  Value containing the invalid value.
     * @param val   Invalid value the value was.
     * @param text   Text describing where the value appears.
     * @return  Exception containing an appropriate error message.
     */
    public static RuntimeException invalidValueError(String valueName,
                int val, String text) {
        return new IllegalStateException("Invalid value" +
                " (" + val + ") for " +
                valueName + text);
    }
    
    
    /**
     * A convenience method to calculate the ending location of a node in a
     * tree.
     * 
     * @param startLoc   Starting character of the piece we care about.
     * @param length   Number of characters in the piece.
     * @return   The ending location (index of the ending character) of
     *           the piece.
     */
    public static int calcEndLoc(int startLoc, int length) {
        // The end is inclusive: start 5 with length 3 gives 7, and length 0 gives start - 1.
        return startLoc + length - 1;
    }
    
    /**
     * A convenience method to calculate the length of a piece in a
     * tree, given its starting and ending location.
     * 
     * @param startLoc   Index of the starting character.
     * @param endLoc   Index of the ending character.
     * @return   The length of the piece
     *           (the number of characters in the piece).
     */
    public static int calcLength(int startLoc, int endLoc) {
        // This is the inverse of calcEndLoc: 5 to 7 gives length 3.
        return endLoc - startLoc + 1;
    }
    
    /**
     * Returns the character at the specified offset in this piece, where
     * the first character is 0, the second 1, etc.
     * 
     * @param offset   The index into this piece where we want the
     *           character (must be at least 0 and at most one less than the
     *           length of this piece).
     * @return   The character at the specified index.
     */
    public abstract char getCharAt(int offset);
    
    
    /**
     * Returns the previous content piece before this one.
     * 
     * @return  The parent node's previous child to the left of this
     *           piece.
     */
    public ContentPiece getPrevPiece() {
        // Needs a parent, otherwise a NullPointerException is thrown.
        return parent.getPrevChild(this);
    }
    
    
    /**
     * Returns the next content piece following this one.
     * 
     * @return  The parent node's next child to the right of this
     *           piece.
     */
    public ContentPiece getNextPiece() {
        return parent.getNextChild(this);
    }
    
    
    
    public void setEndPosition(Position p) {
        endPos = p;
    }
    
    
    /**
     * Returns the index, relative to the parent node,
     * where this node starts.
     * 
     * @return  The index of the first character in this node,
     *           relative to the parent node.
     */
    public int getStartOffset() {
        return parentOffset;
    }
    
    
    /**
     * Returns the index, relative to the parent node,
     * of the character following the end of this node.
     * 
     * @return  The index, relative to the parent node,
     *           of the first character after this node.
     */
    public int getEndOffset() {
        // This end is exclusive, unlike calcEndLoc: offset 5 with length 3 gives 8.
        return parentOffset + getLength();
    }
    
    
    /**
     * Calculates the location (starting index) of this piece
     * in the tree.
     * 
     * @return  The location, relative to the start of the document,
     *           at which this piece starts.
     */
    public int calcStartLocation() {
        // An end Position follows document edits, so it takes precedence; the start is derived as
        // end minus length.
        if (endPos != null) {
            return endPos.getOffset() - getLength();
        } else {
            int parentLoc;
            if (parent != null) {
                parentLoc = parent.calcStartLocation();
            } else {
                parentLoc = 0;
            }
            // Without a Position, the parent offsets are summed up to the root, which counts as 0.
            // For example, offsets 10, 4 and 3 give 17.
            return parentLoc + parentOffset;
        }
    }
    
    
    public int calcEndLocation() {
        // The result is exclusive, the first character after the piece.
        if (endPos != null) {
            return endPos.getOffset();
        } else {
            return calcStartLocation() + getLength();
        }
    }
    
    
    /**
     * Returns whether this piece of content equals the specified
     * content piece.
     * 
     * @param piece   The content piece to compare this piece to.
     * @return   <code>true</code> if this piece of content is
     *           equivalent to the specified piece.
     */
    public abstract boolean equalsPiece(ContentPiece piece);
    
    
    /**
     * Notifies this piece that it has been added to a node.
     * 
     * @param node  The node this piece was added to.
     */
    protected void doAddedTo(SimpleNode node) {
        // setParentNode calls this hook, which forwards to addedTo so subclasses can override
        // either one.
        addedTo(node);
    }
    
    
    /**
     * Notifies this piece that it has been added to a node.
     * 
     * @param node  The node this piece was added to.
     */
    protected void addedTo(SimpleNode node) {
    }
    
    
    /**
     * Notifies this piece that it has been removed from a node.
     * 
     * @param node  The node this piece was removed from.
     */
    protected void removedFrom(SimpleNode node) {
    }

}
