package com.torrolix.parser;

/**
 * Constructor node built on MethodDeclaration. The parser constructors default to id
 * JJTCONSTRUCTORDECLARATION, and it reports a fixed format like the statement nodes.
 */
public class ConstructorDeclaration extends MethodDeclaration {
    
    public ConstructorDeclaration() {
        this(null);
    }

    public ConstructorDeclaration(JavaParser p) {
        this(p, JavaParserTreeConstants.JJTCONSTRUCTORDECLARATION);
    }

    public ConstructorDeclaration(JavaParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
    public Object accept(JavaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
    
    protected SimpleNode doParse(JavaParser parser) throws ParseException {
        return parser.ConstructorDeclaration();
    }
    
    public boolean isFixedFormat() {
        return true;
    }


}
