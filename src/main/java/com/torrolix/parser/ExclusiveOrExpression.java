package com.torrolix.parser;

/**
 * Exclusive-or expression node. The parser constructors default to node id
 * JJTEXCLUSIVEOREXPRESSION, and doParse uses the matching production.
 */
public class ExclusiveOrExpression extends SimpleNode {
    
    public ExclusiveOrExpression() {
        this(null);
    }

    public ExclusiveOrExpression(JavaParser p) {
        this(p, JavaParserTreeConstants.JJTEXCLUSIVEOREXPRESSION);
    }

    public ExclusiveOrExpression(JavaParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
    public Object accept(JavaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
    
    protected SimpleNode doParse(JavaParser parser) throws ParseException {
        return parser.ExclusiveOrExpression();
    }

}
