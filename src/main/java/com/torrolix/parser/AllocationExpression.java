package com.torrolix.parser;

/**
 * The id defaults to JJTALLOCATIONEXPRESSION. doParse rebuilds this kind of node with the matching
 * parser rule.
 */
public class AllocationExpression extends SimpleNode 
{
    public AllocationExpression() {
        this(null);
    }

    public AllocationExpression(JavaParser p) {
        this(p, JavaParserTreeConstants.JJTALLOCATIONEXPRESSION);
    }

    public AllocationExpression(JavaParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
	public Object accept(JavaParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

	protected SimpleNode doParse(JavaParser parser) throws ParseException
	{
		return parser.AllocationExpression();
	}
}
