package com.torrolix.parser;

/**
 * The id defaults to JJTASSIGNMENTEXPRESSION. doParse rebuilds this kind of node with the matching
 * parser rule.
 */
public class AssignmentExpression extends SimpleNode 
{
    public AssignmentExpression() {
        this(null);
    }

    public AssignmentExpression(JavaParser p) {
        this(p, JavaParserTreeConstants.JJTASSIGNMENTEXPRESSION);
    }

    public AssignmentExpression(JavaParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
	public Object accept(JavaParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

	protected SimpleNode doParse(JavaParser parser) throws ParseException
	{
		return parser.AssignmentExpression();
	}
}
