package com.torrolix.parser;

/**
 * Conditional-or expression node. The parser constructors default to node id
 * JJTCONDITIONALOREXPRESSION, and doParse uses the matching production.
 */
public class ConditionalOrExpression extends SimpleNode {
    
    public ConditionalOrExpression() {
        this(null);
    }

    public ConditionalOrExpression(JavaParser p) {
        this(p, JavaParserTreeConstants.JJTCONDITIONALOREXPRESSION);
    }

    public ConditionalOrExpression(JavaParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
    public Object accept(JavaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
    
    protected SimpleNode doParse(JavaParser parser) throws ParseException {
        return parser.ConditionalOrExpression();
    }

}
