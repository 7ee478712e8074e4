package com.torrolix.parser;

/**
 * Parse-tree node for an inclusive-or expression. It is given id JJTINCLUSIVEOREXPRESSION when no
 * id is passed.
 */
public class InclusiveOrExpression extends SimpleNode
{
    public InclusiveOrExpression() { this(null); }

    public InclusiveOrExpression(JavaParser p) { this(p, JavaParserTreeConstants.JJTINCLUSIVEOREXPRESSION); }

    public InclusiveOrExpression(JavaParser p, int id) { super(p, id); }

    public Object accept(JavaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }

    protected SimpleNode doParse(JavaParser parser) throws ParseException
    {
        return parser.InclusiveOrExpression();
    }
}
