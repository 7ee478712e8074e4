package com.torrolix.parser;

/**
 * Conditional expression node. The parser constructors default to node id JJTCONDITIONALEXPRESSION,
 * and doParse uses the matching production.
 */
public class ConditionalExpression extends SimpleNode {
    
    public ConditionalExpression() {
        this(null);
    }

    public ConditionalExpression(JavaParser p) {
        this(p, JavaParserTreeConstants.JJTCONDITIONALEXPRESSION);
    }

    public ConditionalExpression(JavaParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
    public Object accept(JavaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
    
    protected SimpleNode doParse(JavaParser parser) throws ParseException {
        return parser.ConditionalExpression();
    }

}
