package com.torrolix.parser;

/**
 * Parse-tree node for a for statement. It is given id JJTFORSTATEMENT when no id is passed.
 */
public class ForStatement extends SimpleNode
{
    public ForStatement() { this(null); }

    public ForStatement(JavaParser p) { this(p, JavaParserTreeConstants.JJTFORSTATEMENT); }

    public ForStatement(JavaParser p, int id) { super(p, id); }

    public Object accept(JavaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }

    protected SimpleNode doParse(JavaParser parser) throws ParseException
    {
        return parser.ForStatement();
    }

    public boolean isFixedFormat()
    {
        return true;
    }
}
