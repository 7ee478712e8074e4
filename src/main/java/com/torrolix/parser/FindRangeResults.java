package com.torrolix.parser;

/**
 * A class for holding the results of a search for the pieces in a range of a node.
 */

public class FindRangeResults
{
    /** Clear all variables to give a chance to free memory. */
    public void erase()
    {
        // The two result objects are cleared but kept, so this instance can be reused after
        // erase().
        startResults.erase();
        endResults.erase();
    }

    /**
     * Get the node that the {@link #getStartPiece()} and {@link #getEndPiece()} pieces belongs to.
     */

    public SimpleNode getParentNode()
    {
        // Only the start half is consulted, because doFindPiecesAt searches the same node for both
        // ends.
        return startResults.getParentNode();
    }

    /** Get the index into {@link SimpleNode#getNumChildren} of the start of the findPiecesAt range. */

    public int getStartIndex()
    {
        return startResults.getIndex();
    }

    /** Get the index into {@link SimpleNode#getNumChildren} of the end of the findPiecesAt range. */

    public int getEndIndex()
    {
        return endResults.getIndex();
    }

    /** Calculate the location of the start of the parent node. */

    public int calcParentNodeLocation()
    {
        SimpleNode node = getParentNode();
        return node.calcStartLocation();
    }

    /** Calculate the location of the start of the first piece. */

    public int calcStartPieceLocation()
    {
        // Piece offsets are relative to their parent, so the parent's start is added. For example,
        // a parent at 100 and a piece offset of 7 give 107.
        int parentLoc = calcParentNodeLocation();
        ContentPiece p = getStartPiece();
        return parentLoc + p.getStartOffset();
    }

    /** Calculate the location of the start of the last piece. */

    public int calcEndPieceLocation()
    {
        int parentLoc = calcParentNodeLocation();
        ContentPiece p = getEndPiece();
        return parentLoc + p.getStartOffset();
    }

    /** Get the first piece in the findPiecesAt range. */

    public ContentPiece getStartPiece()
    {
        return startResults.getPiece();
    }

    /** Get the last piece in the findPiecesAt range. */

    public ContentPiece getEndPiece()
    {
        return endResults.getPiece();
    }

    /** Get the details of the start of the findPiecesAt range. */

    public FindLocResults getStartResults()
    {
        return startResults;
    }

    /** Get the details of the end of the findPiecesAt range. */

    public FindLocResults getEndResults()
    {
        return endResults;
    }

    /** Return the number of indexes the parent contained in the range. */

    public int getNumIndexes()
    {
        return ContentPiece.calcLength(
            getStartIndex(),
            getEndIndex());
    }

    /** Copy the details of two existing FindLocResults objects into this object. */

    protected void set(FindLocResults startResults, FindLocResults endResults)
    {
        // The contents are copied into this object's own result objects, so the caller may reuse
        // its arguments afterwards.
        this.startResults.set(startResults);
        this.endResults.set(endResults);
    }

    public String toString()
    {
        SimpleNode parent = getParentNode();
        // A null parent means the search found nothing. The location calls below would fail on it.
        if (parent == null)
            return "nothing found";
        else {
            String LBRACKET = ": [";
            String COMMA = ", ";
            String RBRACKET = "]";
            StringBuffer sb = new StringBuffer("node")
                .append(LBRACKET)
                .append(parent.getClass())
                .append(RBRACKET)
                .append(COMMA)
                .append("indexes")
                .append(LBRACKET)
                .append(getStartIndex())
                .append(COMMA)
                .append(getEndIndex())
                .append(RBRACKET)
                .append(COMMA)
                .append("locations")
                .append(LBRACKET)
                .append(calcStartPieceLocation())
                .append(COMMA)
                .append(calcEndPieceLocation())
                .append(RBRACKET)
                .append(COMMA)
                .append("offsets")
                .append(LBRACKET)
                .append(getStartResults().getOffset())
                .append(COMMA)
                .append(getEndResults().getOffset())
                .append(RBRACKET);
            return sb.toString();
        }
    }

    /* Shared results objects used by the static findPiecesAt(SimpleNode, int, int) method. */

    private static FindRangeResults results;

    private static FindLocResults findStartResults;

    private static FindLocResults findEndResults;

    private static FindLocResults getFindStartResults()
    {
        if (findStartResults == null)
            findStartResults = new FindLocResults();
        return findStartResults;
    }

    private static FindLocResults getFindEndResults()
    {
        if (findEndResults == null)
            findEndResults = new FindLocResults();
        return findEndResults;
    }

    private static FindRangeResults getResults()
    {
        if (results == null)
            results = new FindRangeResults();
        return results;
    }

    /** Find the pieces in the given range of the node, using shared static results objects. */

    public static FindRangeResults findPiecesAt(SimpleNode node, int startOffs, int len)
    {
        // Every call returns and overwrites the same shared instance. A caller must read what it
        // needs before any other search, including one from another thread.
        FindRangeResults results = getResults();
        findPiecesAt(
            node, startOffs, len, results,
            getFindStartResults(), getFindEndResults());
        return results;
    }

    /**
     * Find the pieces in the given range of the node, storing the details in the given results objects.
     */

    public static void findPiecesAt(
        SimpleNode node, int startOffs, int len,
        FindRangeResults results,
        FindLocResults startResults, FindLocResults endResults)
    {
        doFindPiecesAt(node, startOffs, len, startResults, endResults);
        // This is set before the child check so the results are valid even when no recursion
        // follows.
        results.set(startResults, endResults);
        /* If the range lies within a single child node, recurse into it. */
        ContentPiece startChild = startResults.getPiece();
        ContentPiece endChild = endResults.getPiece();
        // Recursion stops when the ends fall in different children or the common child is not a
        // node. The results then describe the deepest node holding the whole range.
        if (startChild == endChild && startChild instanceof SimpleNode) {
            SimpleNode childNode = (SimpleNode)startChild;
            // startOffs is relative to node, so it is shifted into the child's frame, and len
            // stays the same. For example, offset 12 in a child starting at 10 becomes 2.
            findPiecesAt(childNode, startOffs - childNode.getStartOffset(), len,
                results, startResults, endResults);
        }
    }
    
    private static void doFindPiecesAt(
        SimpleNode node, int startOffs, int len,
        FindLocResults startResults, FindLocResults endResults)
    {
        /* Find the child of the node at startOffs. */
        FindLocResults.findShallowestChildAt(node, startOffs, startResults);
        ContentPiece p = startResults.getPiece();
        // If no piece is found, a length of 1 is assumed so the end test can still run.
        int testLen = 1;
        if (p != null)
            testLen = p.getLength();
        // A range ending inside the start piece takes its end from the start results, with no
        // second search.
        if (startOffs + len <= testLen)
            endResults.set(startResults, len);
        else {
            int endOffs = SimpleNode.calcEndLoc(startOffs, len);
            FindLocResults.findShallowestChildAt(node, endOffs, endResults);
        }
    }
    
    /** Find the node covering the given location and length. */

    public static SimpleNode findNodeAt(SimpleNode node, int startLoc, int len)
    {
        // This uses the shared static results, so the values are read out at once.
        FindRangeResults results = findPiecesAt(node, startLoc, len);
        int startIndex = results.getStartIndex();
        int endIndex = results.getEndIndex();
        node = results.getParentNode();
        /* If the range is a single child node, return that child. */
        if (startIndex == endIndex) {
            ContentPiece p = results.getStartPiece();
            if (p instanceof SimpleNode)
                node = (SimpleNode)p;
        }
        return node;
    }

    private FindLocResults startResults;

    private FindLocResults endResults;

    public FindRangeResults()
    {
        startResults = new FindLocResults();
        endResults = new FindLocResults();
    }

}
