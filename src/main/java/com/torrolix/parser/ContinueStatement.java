package com.torrolix.parser;

/**
 * Continue statement node. The parser constructors default to id JJTCONTINUESTATEMENT, and it
 * reports a fixed format.
 */
public class ContinueStatement extends SimpleNode {
    
    public ContinueStatement() {
        this(null);
    }

    public ContinueStatement(JavaParser p) {
        this(p, JavaParserTreeConstants.JJTCONTINUESTATEMENT);
    }

    public ContinueStatement(JavaParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
    public Object accept(JavaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
    
    protected SimpleNode doParse(JavaParser parser) throws ParseException {
        return parser.ContinueStatement();
    }
    
    public boolean isFixedFormat() {
        return true;
    }

}
