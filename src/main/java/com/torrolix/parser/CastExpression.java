package com.torrolix.parser;

/**
 * The id defaults to JJTCASTEXPRESSION. doParse rebuilds this kind of node with the matching parser
 * rule.
 */
public class CastExpression extends SimpleNode 
{
    public CastExpression() {
        this(null);
    }

    public CastExpression(JavaParser p) {
        this(p, JavaParserTreeConstants.JJTCASTEXPRESSION);
    }

    public CastExpression(JavaParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
	public Object accept(JavaParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

	protected SimpleNode doParse(JavaParser parser) throws ParseException
	{
		return parser.CastExpression();
	}
}
