package com.torrolix.parser;

/**
 * Equality expression node. The parser constructors default to node id JJTEQUALITYEXPRESSION, and
 * doParse uses the matching production.
 */
public class EqualityExpression extends SimpleNode {
    
    public EqualityExpression() {
        this(null);
    }

    public EqualityExpression(JavaParser p) {
        this(p, JavaParserTreeConstants.JJTEQUALITYEXPRESSION);
    }

    public EqualityExpression(JavaParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
    public Object accept(JavaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
    
    protected SimpleNode doParse(JavaParser parser) throws ParseException {
        return parser.EqualityExpression();
    }

}
