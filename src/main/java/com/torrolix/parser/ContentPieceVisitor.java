package com.torrolix.parser;

/**
 * An interface for visiting content pieces.
 */
public interface ContentPieceVisitor {
    
    /**
     * There is one overload per concrete piece type, and each piece's accept picks one through its
     * own static type, so a new piece class needs a new method here.
     */
    public Object visit(SimpleNode n, Object data) throws Exception;
    
    public Object visit(Keyword k, Object data) throws Exception;
    
    public Object visit(Identifier i, Object data) throws Exception;
    
    public Object visit(Comment c, Object data) throws Exception;
    
    public Object visit(Literal l, Object data) throws Exception;
    
    public Object visit(NewLine n, Object data) throws Exception;
    
    public Object visit(Whitespace w, Object data) throws Exception;
    
    public Object visit(UnparsedText s, Object data) throws Exception;
    
    public Object visit(ParsedTextPiece s, Object data) throws Exception;
    
    /**
     * Visitors can implement this to tell callers whether they are
     * running.
     * 
     * @return   <code>true</code> if this visitor is running.
     */
    public boolean isRunning();

}
