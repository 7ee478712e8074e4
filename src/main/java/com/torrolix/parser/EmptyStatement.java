package com.torrolix.parser;

/**
 * Empty statement node. The parser constructors default to id JJTEMPTYSTATEMENT, and it reports a
 * fixed format.
 */
public class EmptyStatement extends SimpleNode {
    
    public EmptyStatement() {
        this(null);
    }

    public EmptyStatement(JavaParser p) {
        this(p, JavaParserTreeConstants.JJTEMPTYSTATEMENT);
    }

    public EmptyStatement(JavaParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
    public Object accept(JavaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
    
    protected SimpleNode doParse(JavaParser parser) throws ParseException {
        return parser.EmptyStatement();
    }
    
    public boolean isFixedFormat() {
        return true;
    }

}
