package com.torrolix.parser;

/**
 * Conditional-and expression node. The parser constructors default to node id
 * JJTCONDITIONALANDEXPRESSION, and doParse re-parses through the matching production.
 */
public class ConditionalAndExpression extends SimpleNode {
    
    public ConditionalAndExpression() {
        this(null);
    }

    public ConditionalAndExpression(JavaParser p) {
        this(p, JavaParserTreeConstants.JJTCONDITIONALANDEXPRESSION);
    }

    public ConditionalAndExpression(JavaParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
    public Object accept(JavaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
    
    protected SimpleNode doParse(JavaParser parser) throws ParseException {
        return parser.ConditionalAndExpression();
    }

}
