package com.torrolix.parser;

/**
 * A filter for stopping processing at various
 * <code>ContentPiece</code> objects.
 */
public abstract class ContentPieceFilter {
    
    /**
     * Return <code>true</code> if the specified piece matches the filter.
     * 
     * @param piece  ContentPiece to test.
     * @return   <code>true</code> if the specified piece should pass the filter.
     */
    public abstract boolean accept(ContentPiece piece);
    
    
    /**
     * Returns the first child of the specified node
     * matching the specified filter.
     * 
     * @return  The first matching piece,
     *           or <code>null</code> if there is none.
     */
    public static ContentPiece findChild(SimpleNode n,
                ContentPieceFilter filter) {
        // Stops at the first direct child that matches.
        return findChild(n, filter, false);
    }
    
    
    /**
     * Returns the child of the specified node
     * matching the specified filter.
     * 
     * @param findLast  Whether to return the last matching child
     *           (<code>true</code>) or the first matching child
     *           (<code>false</code>).
     * @return  The matching piece,
     *           or <code>null</code> if there is none.
     */
    public static ContentPiece findChild(SimpleNode n,
            ContentPieceFilter filter, boolean findLast) {
        // Only direct children are scanned, in order. With findLast the loop keeps going and the
        // last match wins. No children or no match gives null.
        ContentPiece found = null;
        
        int numKids = n.getNumChildren();
        for (int i=0; i<numKids; i++) {
            ContentPiece p = n.getChild(i);
            if (filter.accept(p)) {
                found = p;
                if (!findLast) {
                    return found;
                }
            }
        }
        
        return found;
    }
    
    
    /**
     * Returns whether the specified node contains a
     * child node matching the specified filter.
     * Only top-level nodes are checked (this method
     * does not recurse to find nested nodes).
     * 
     * @param n  The root node to check.
     * @param filter  The filter to match nodes against.
     * @return  Whether the parent node contains a
     *           matching child.
     */
    public static boolean containsChild(
                SimpleNode n, ContentPieceFilter filter) {
        // True as soon as any direct child matches; later children are not tested.
        if (findChild(n, filter) !=null) {
            return true;
        } else {
            return false;
        }
    }
    
}
