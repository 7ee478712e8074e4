package com.torrolix.parser;

/**
 * Parse-tree node for an if statement. It is given id JJTIFSTATEMENT when no id is passed.
 */
public class IfStatement extends SimpleNode
{
    public IfStatement() { this(null); }

    public IfStatement(JavaParser p) { this(p, JavaParserTreeConstants.JJTIFSTATEMENT); }

    public IfStatement(JavaParser p, int id) { super(p, id); }

    public Object accept(JavaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }

    protected SimpleNode doParse(JavaParser parser) throws ParseException
    {
        return parser.IfStatement();
    }
}
