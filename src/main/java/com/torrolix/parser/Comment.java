package com.torrolix.parser;

import com.torrolix.util.Buffer;

import java.util.HashMap;
import java.util.Map;

/**
 * Comments are only created through getComment, so an instance may be shared between several
 * places and must not be changed.
 */
public class Comment extends KeywordOrText {
    
    /**
     * The constructors are private so that every instance comes from the cache in getComment.
     */
    private Comment(int id) {
        super(id);
    }
    
    private Comment(int id, String text) {
        super(id, text);
    }
    
    public Object accept(ContentPieceVisitor vis, Object data)
            throws Exception {
        return vis.visit(this, data);
    }
    
    
    /**
     * Get a comment object corresponding to the specified comment kind
     * and text. All the objects returned by this
     * method should be treated as constants.
     * 
     * @param commentCache  Map storing the comment cache, which is updated
     *            to reflect any additions made by this method. Callers are
     *            expected to create an empty cache and pass it in.
     * @param commentId     Kind of comment being created.
     * @param text          Text of the comment.
     * @return     The cached Comment object which corresponds to the specified
     *            parameters.
     */
    public static Comment getComment(Map commentCache, int commentId, 
                final String text) {
        // Ensure matching comments use same value:
        if (commentId == JavaParserConstants.MULTI_LINE_COMMENT_STAR) {
            // Each STAR kind is stored as its LINE kind, so both ids of each pair share one cache
            // entry and one getKind value.
            commentId = JavaParserConstants.MULTI_LINE_COMMENT_LINE;
        }
        if (commentId == JavaParserConstants.FORMAL_COMMENT_STAR) {
            commentId = JavaParserConstants.FORMAL_COMMENT_LINE;
        }
        
        // Check the main cache:
        Comment c = null;
        Integer commentIdObject = new Integer(commentId);
        Object obj = commentCache.get(commentIdObject);
        // Cache layout depends on the kind: for the listed kinds the value under the id is a
        // Comment, for all other kinds it is a Map from text to Comment. Putting the other type
        // under an id would cause a ClassCastException here.
        switch (commentId) {
        case 10:
        case 11:
        case 13:
        case 14:
        case 19:
        case 20:
            /* The text piece values for these kinds are always the
             * same, so a single instance is cached per kind.
             */
            if (obj == null) {
                // For these kinds the text argument is ignored; one instance serves the whole
                // kind.
                c = new Comment(commentId);
                commentCache.put(commentIdObject, c);
            } else {
                c = (Comment)obj;
            }
            break;

        default:
            /* The text piece values for these kinds should be cached by
             * text piece value.
             */
            Map subCache = (Map)obj;
            if (subCache == null) {
                subCache = new HashMap();
                commentCache.put(commentIdObject, subCache);
            } else {
                // The same text returns the same instance. A null text is also a valid key in the
                // HashMap.
                c = (Comment)subCache.get(text);
            }
            if (c == null) {
                c = new Comment(commentId, text);
                subCache.put(text, c);
            }
        }
        
        return c;
    }
    
    
    /**
     * Returns whether this comment has the same kind
     * as the specified comment object.
     * 
     * @param c  Comment to compare with.
     * @return  Whether this comment has the same kind.
     */
    public boolean kindEquals(Comment c) {
        // Only the kinds are compared and the text is ignored. c must not be null.
        if (getKind() == c.getKind()) {
            return true;
        } else {
            return false;
        }
    }
    
    
    public void dumpTo(Buffer b) {
        super.dumpTo(b);
        if (getText() != null) {
            b.append("<end>");
        }
    }
    
    
    /**
     * Combines the specified comment with this comment, which should be
     * the same comment kind as this object, and returns the result
     * as a comment object.<p>
     * 
     * If the comment kinds don't match, or the kind does not carry
     * text, <code>null</code> is returned.
     * 
     * @param commentCache cache of instantiated comments
     * @param c  Correctly matching comment whose text
     *           precedes the text of this comment.
     * @return   Comment whose text is the text of the specified
     *           comment followed by that of this comment,
     *           or <code>null</code> if the comment kinds differ.
     */
    public Comment add(Map commentCache, Comment c) {
        int type = getKind();
        // Only the two LINE kinds merge. The argument's text goes first, so c "ab" and this "cd"
        // give the cached comment "abcd".
        if (kindEquals(c) && (type == JavaParserConstants.MULTI_LINE_COMMENT_LINE
                || type == JavaParserConstants.FORMAL_COMMENT_LINE)) {
            return getComment(commentCache, type, c.getText() + getText());
        } else {
            return null;
        }
    }

}
