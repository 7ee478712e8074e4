package com.torrolix.parser;

/**
 * The id defaults to JJTADDITIVEEXPRESSION. doParse rebuilds this kind of node with the matching
 * parser rule.
 */
public class AdditiveExpression extends SimpleNode 
{
    public AdditiveExpression() {
        this(null);
    }

    public AdditiveExpression(JavaParser p) {
        this(p, JavaParserTreeConstants.JJTADDITIVEEXPRESSION);
    }

    public AdditiveExpression(JavaParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
	public Object accept(JavaParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

	protected SimpleNode doParse(JavaParser parser) throws ParseException
	{
		return parser.AdditiveExpression();
	}
}
