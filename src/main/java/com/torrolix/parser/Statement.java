/*
 * A tree node for an expression statement: the constructors pass the parser and node id up to
 * SimpleNode, accept() hands the node to the visitor's overload for it, and doParse() returns what
 * the parser's ExpressionStatement() yields.
 */
package com.torrolix.parser;

/**
 * An expression used as a statement, with its semicolon. The parser constructors default to id
 * JJTSTATEMENT.
 */
public class Statement extends SimpleNode {

    public Statement() {
        this(null);
    }

    public Statement(JavaParser p) {
        this(p, JavaParserTreeConstants.JJTSTATEMENT);
    }

    public Statement(JavaParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
    public Object accept(JavaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }

    protected SimpleNode doParse(JavaParser parser) throws ParseException {
        return parser.ExpressionStatement();
    }

}
