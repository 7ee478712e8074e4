package com.torrolix.parser;

/**
 * Explicit constructor invocation node. The parser constructors default to id
 * JJTEXPLICITCONSTRUCTORINVOCATION, and it reports a fixed format.
 */
public class ExplicitConstructorInvocation extends SimpleNode {
    
    public ExplicitConstructorInvocation() {
        this(null);
    }

    public ExplicitConstructorInvocation(JavaParser p) {
        this(p, JavaParserTreeConstants.JJTEXPLICITCONSTRUCTORINVOCATION);
    }

    public ExplicitConstructorInvocation(JavaParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
    public Object accept(JavaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
    
    protected SimpleNode doParse(JavaParser parser) throws ParseException {
        return parser.ExplicitConstructorInvocation();
    }
    
    public boolean isFixedFormat() {
        return true;
    }

}
