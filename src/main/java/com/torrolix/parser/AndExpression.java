package com.torrolix.parser;

/**
 * The id defaults to JJTANDEXPRESSION. doParse rebuilds this kind of node through the parser's
 * AndExpression rule.
 */
public class AndExpression extends SimpleNode 
{
    public AndExpression() {
        this(null);
    }

    public AndExpression(JavaParser p) {
        this(p, JavaParserTreeConstants.JJTANDEXPRESSION);
    }

    public AndExpression(JavaParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
	public Object accept(JavaParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

	protected SimpleNode doParse(JavaParser parser) throws ParseException
	{
		return parser.AndExpression();
	}
}
