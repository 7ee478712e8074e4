package com.torrolix.parser;

/**
 * Parse-tree node for an instanceof expression. It is given id JJTINSTANCEOFEXPRESSION when no id
 * is passed.
 */
public class InstanceOfExpression extends SimpleNode
{
    public InstanceOfExpression() { this(null); }

    public InstanceOfExpression(JavaParser p) { this(p, JavaParserTreeConstants.JJTINSTANCEOFEXPRESSION); }

    public InstanceOfExpression(JavaParser p, int id) { super(p, id); }

    public Object accept(JavaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }

    protected SimpleNode doParse(JavaParser parser) throws ParseException
    {
        return parser.InstanceOfExpression();
    }
}
