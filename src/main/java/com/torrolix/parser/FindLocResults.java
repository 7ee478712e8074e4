package com.torrolix.parser;

/**
 * Stores the results of finding a location in a tree.  Only a single
 * instance of this is intended to be shared, in order to minimize memory
 * consumption.
 */
public class FindLocResults {

    public static final int UNKNOWN = -1;
    public static final String COMMA = ", ";
    public static final String LBRACKET = ": [";
    public static final String RBRACKET = "]";
    /**
     * The one instance returned by the static find methods. Each search overwrites it, so callers
     * copy it with set to keep a result.
     */
    private static FindLocResults results;
    private SimpleNode node;
    private int index;
    private int offset;

    
    /**
     * Initialize the values before we use the results in this object.
     */
    public void erase() {
        node = null;
        // UNKNOWN marks "no result". getIndex and getOffset throw on a negative value.
        index = offset = UNKNOWN;
    }
    
        
    /**
     * The piece of interest.
     * 
     * @return The piece of interest, or <code>null</code> if there is no node.
     */
    public ContentPiece getPiece() {
        if (node == null) {
            return null;
        } else {
            // When node is set, index must be a valid child index.
            return node.getChild(index);
        }
    }
    
   
    /**
     * The piece preceding the piece of interest.
     * 
     * @return The previous child of the parent node.
     */
    public ContentPiece getPrevPiece() {
        // Requires a node; after a failed search this throws a NullPointerException.
        return node.getPrevChild(index);
    }
    
    
    /**
     * The parent node of the piece of interest.
     * 
     * @return The parent node of the piece of interest.
     */
    public SimpleNode getParentNode() {
        return node;
    }
    
    
    /**
     * The index of the piece of interest.
     * 
     * @return The index of the piece of interest.
     */
    public int getIndex() {
        if (index < 0) {
            throw ContentPiece.invalidValueError("index", index, this);
        }
        return index;
    }
    
    
    /**
     * A convenience method to get the starting document location of the
     * parent node.
     * 
     * @return   The starting document location of the parent node.
     */
    public int calcParentNodeLocation() {
        if (node == null) {
            // Returns UNKNOWN when the last search found nothing.
            return UNKNOWN;
        } else {
            return node.calcStartLocation();
        }
    }
    
    
    /**
     * A convenience method to get the starting document location of this
     * piece.
     * 
     * @return   The starting document location of this piece.
     */
    public int calcLocation() {
        if (node == null) {
            return UNKNOWN;
        } else {
            // This is the child's start, not the searched position. With the parent at 100 and the
            // child at offset 7, the result is 107.
            return calcParentNodeLocation() +
                    getPiece().getStartOffset();
        }
    }
    
    
    /**
     * The offset within the piece.
     * 
     * @return The offset within the piece.
     */
    public int getOffset() {
        // When there is no node, UNKNOWN is returned instead of throwing. When a node is set, a
        // negative offset is an error.
        if (node==null) {
            return UNKNOWN;
        } else {
            if (offset < 0) {
                throw ContentPiece.invalidValueError("offset", offset, this);
            }
            return offset;
        }
    }
    
    public int getParentNodeOffset() {
        // This is relative to the parent node: a child at 7 plus an offset of 2 inside it gives 9.
        return getPiece().getStartOffset() + getOffset();
    }
    
    
    /**
     * Copies the values in the specified argument to this object.
     * 
     * @param results The results to copy.
     */
    public void set(FindLocResults results) {
        set(results, 0);
    }
    
    
    /**
     * Copies the values in the specified argument to this object.
     * 
     * @param results The results to copy.
     * @param offset  Amount added to the copied offset.
     */
    public void set(FindLocResults results, int offset) {
        // Only the offset is shifted; the node and index are copied unchanged.
        this.set(results.node, results.index, results.offset + offset);
    }
    
    
    /**
     * Sets the specified values in this object.
     * 
     * @param node   The parent node.
     * @param index  The index of the child.
     * @param offset The offset within the child.
     */
    protected void set(SimpleNode node, int index, int offset) {
        this.node = node;
        this.index = index;
        this.offset = offset;
    }
    
    
    /**
     * Return the string describing the node stored in this object.
     * 
     * @return  The string describing the node stored in this object.
     */
    private String getNodeDescrip() {
        return node != null ?
                node.getClass().toString() :
                    "no node";
    }
    
    
    /**
     * Returns a string which describes this location.
     * 
     * @return  A string which describes this location.
     */
    public String toString() {
        return new StringBuffer("node")
            .append(LBRACKET)
            .append(getNodeDescrip())
            .append(RBRACKET)
            .append(COMMA)
            .append("index")
            .append(LBRACKET)
            .append(index)
            .append(RBRACKET)
            .append(COMMA)
            .append("offset")
            .append(LBRACKET)
            .append(offset)
            .append(RBRACKET)
            .toString();
    }
    
    
    /** returns a temporary location object for us to use */
    private static FindLocResults getResults() {
        if (results == null) {
            results = new FindLocResults();
        }
        return results;
    }
    
    
    /**
     * Gets the deepest child at the specified location in the node.
     * 
     * @param node    The node to search.
     * @param offset   The position to search for.
     * @return   The results for the deepest node containing offset
     *           <code>offset</code>.
     */
    public static FindLocResults findDeepestChildAt(SimpleNode node, int offset) {
        FindLocResults results = getResults();
        findDeepestChildAt(node, offset, results);
        return results;
    }
    
    
    /**
     * Gets the deepest child at the specified location in the node.
     * 
     * @param node    The node to search.
     * @param offset   The position to search for.
     * @param results   Object in which to store the results.
     */
    public static void findDeepestChildAt(SimpleNode node, 
                final int offset, final FindLocResults results) {
        // The search descends while the hit is a node, converting the offset to be relative to
        // that child each time. It stops at a leaf or when nothing matches, which leaves the
        // results of the last level that matched.
        findShallowestChildAt(node, offset, results);
        ContentPiece child = results.getPiece();
        if (child instanceof SimpleNode) {
            // The next level erases the results before it searches, so this level is kept to be
            // put back when nothing matches there.
            SimpleNode parent = results.node;
            int index = results.index;
            node = (SimpleNode)child;
            findDeepestChildAt(node,
                    offset-node.getStartOffset(), results);
            if (results.node == null) {
                results.set(parent, index, offset-node.getStartOffset());
            }
        }
    }
    
    
    /**
     * Get the index and offset within the specified node of the specified
     * document location.
     * 
     * @param node   The node to search.
     * @param offset   The position to search for.
     * @return the results for the child at the specified location
     */
    public static FindLocResults findShallowestChildAt(SimpleNode node,
            int offset) {
        FindLocResults results = getResults();
        findShallowestChildAt(node, offset, results);
        return results;
    }
    
    
    /**
     * Get the index and offset within the specified node of the specified
     * document location.
     * <br>This method uses a binary search assuming that the children
     * of the node are ordered (not overlapping).
     * 
     * @param node   The node to search.
     * @param offset   The position to search for.
     * @param results   Object in which to store the results.
     */
    public static void findShallowestChildAt(SimpleNode node, int offset,
            FindLocResults results) {
        // Erased first, so a miss leaves node null rather than an earlier result.
        results.erase();
        int numChildren = node.getNumChildren();
        if (numChildren == 0) {
            return;
        }
        
        int low = 0;
        int high = numChildren - 1;

        // Binary search: the children must be sorted by start offset and must not overlap. Ends
        // are exclusive, so a boundary offset falls in the later child. Gaps, zero-length children
        // and positions past the end never match.
        while (low <= high) {
            // For example, with 5 children the first probe is child 2.
            int mid = (low + high) / 2;
            ContentPiece child = node.getChild(mid);
            int startOffs = child.getStartOffset();
            
            if ((offset >= startOffs) && (offset < child.getEndOffset())) {
                results.set(node, mid, offset-startOffs);
                return;
            } else if (offset < startOffs) {
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }
    }
    
}
