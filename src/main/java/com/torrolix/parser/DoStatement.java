package com.torrolix.parser;

/**
 * Do statement node. The parser constructors default to id JJTDOSTATEMENT, and it reports a fixed
 * format.
 */
public class DoStatement extends SimpleNode {
    
    public DoStatement() {
        this(null);
    }

    public DoStatement(JavaParser p) {
        this(p, JavaParserTreeConstants.JJTDOSTATEMENT);
    }

    public DoStatement(JavaParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
    public Object accept(JavaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
    
    protected SimpleNode doParse(JavaParser parser) throws ParseException {
        return parser.DoStatement();
    }
    
    public boolean isFixedFormat() {
        return true;
    }

}
