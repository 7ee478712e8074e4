package com.torrolix.parser;

/**
 * Field access expression node. The parser constructors default to node id
 * JJTFIELDACCESSEXPRESSION, and doParse uses the matching production.
 */
public class FieldAccessExpression extends SimpleNode {
    
    public FieldAccessExpression() {
        this(null);
    }

    public FieldAccessExpression(JavaParser p) {
        this(p, JavaParserTreeConstants.JJTFIELDACCESSEXPRESSION);
    }

    public FieldAccessExpression(JavaParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
    public Object accept(JavaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
    
    protected SimpleNode doParse(JavaParser parser) throws ParseException {
        return parser.FieldAccessExpression();
    }

}
